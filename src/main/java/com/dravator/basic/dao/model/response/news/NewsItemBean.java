package com.dravator.basic.dao.model.response.news;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.response.advert.AdvertBean;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeQABean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.dao.model.response.user.MiniProgramBean;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import java.io.Serializable;
import java.util.List;

/**
 * An item of a news list. contentType says what it is (1 article, 2 photos, 4 video, 5 audio,
 * 6 topic, 7 live, 8-10 vote / survey / entry, 13-14 media, 20 style card, 21 service, 22-27
 * radio and TV, 53 new live, 55 mini program, 40000 advert); the matching part bean holds the
 * details. Parcelable: it travels in the "newsItemBean" argument of the detail pages.
 */
public class NewsItemBean implements Serializable, Parcelable, CarouselData {

    private String id;
    private String contentId;
    private String title;
    private String longTitle;
    private String url;
    private String channelId;
    private String channelName;
    private String publishTime;
    private String readTime;
    private String sourceName;
    /** label such as "暖新闻" */
    private String tally;
    private String mCoverImg_s;
    private String mediaId;
    private String siteId;
    /** site that publishes the content (paid content of another site) */
    private String detailSiteId;
    private String moVideoPath;
    private String playUrl;
    private String carouselColor;
    private String carouselImg;
    /** The picture of the item in a topic's carousel (topic pages copy it to carouselImg). */
    private String carouselImgUrl;
    /** Hides the item's title in a carousel of style 6. */
    private boolean notShowCarouseTitle;
    /** The leaders of a leader card item (content type 6000), set by the home list. */
    private List<LeaderBean> leaderCardBeans;
    private int contentType;
    private int mListpattern;
    private int isChild;
    private int isTop;
    private int signType;
    private int praiseCount;
    private int visitCount;
    private int payAmount;
    private int commentCount;
    /** 1 when the user has praised the item. */
    private int isPraise;
    /** The other site a paid item comes from (its app's name, logo, download page); set by the list page, not parcelled. */
    private transient OtherSiteResult otherSiteResult;
    private boolean fixed;
    private boolean recommend;
    private boolean select;
    private NewsArticleBean articleBean;
    private NewsTopicBean topicBean;
    private NewsLiveBean liveBean;
    private StyleCardBean styleCardBean;
    private MediaBean mediaBean;
    private SubscribeBean subscribeBean;
    private AdvertBean advertBean;
    private LiveNewBean newLiveBean;
    private ServiceBean serviceBean;
    private MiniProgramBean miniProgramBean;
    private RadioTelevisionBean radioTelevisionBean;
    private TelevisionRadioProgramBean tvRadioProgramBean;
    /** The recommended article of a UAR item; not parcelled. */
    private UarDataBean uarDataBean;
    /** The pictures of a recommended row; not parcelled. */
    private NewsRecommBean newsRecommBean;
    /** The question of a media's QA item; not parcelled. */
    private SubscribeQABean subscribeQABean;

    public NewsItemBean() {
    }

    /**
     * An item known only by id and type (from a push, a pop up or a link). The part bean that the
     * detail pages read for the type is created with the same id: the live part for 7, the topic
     * part for 6, the article part for the other news types.
     */
    public NewsItemBean(String id, int contentType) {
        this.id = id;
        this.contentId = id;
        this.contentType = contentType;
        if (contentType == 7) {
            liveBean = new NewsLiveBean();
            liveBean.setId(id);
        } else if (contentType == 6) {
            topicBean = new NewsTopicBean();
            topicBean.setId(id);
        } else if (contentType > 0 && contentType <= 18) {
            articleBean = new NewsArticleBean();
            articleBean.setId(id);
            articleBean.setContentType(contentType);
        }
    }

    /** Same value as setMListpattern. */
    public void setListpattern(int listpattern) {
        this.mListpattern = listpattern;
    }

    /** The item's own label, else its article's. */
    public String getTally() {
        if (tally == null || tally.isEmpty()) {
            return articleBean == null ? tally : articleBean.getTally();
        }
        return tally;
    }

    /** Articles, photos, videos and audios: the items praised through the news praise API. */
    public boolean isArticle() {
        return contentType == 1 || contentType == 2 || contentType == 4 || contentType == 5;
    }

    /** {@link #isArticle()} for a content type given on its own (e.g. a ShareInfo's type). */
    public static boolean isArticle(int contentType) {
        return contentType == 1 || contentType == 2 || contentType == 4 || contentType == 5;
    }

    public boolean isTopic() {
        return contentType == 6;
    }

    public boolean isLive() {
        return contentType == 7;
    }

    /** Media (subscribe) items. */
    public boolean isSubscribe() {
        return contentType == 13 || contentType == 14;
    }

    /** {@link #isSubscribe()} for a content type given on its own. */
    public static boolean isSubscribe(int contentType) {
        return contentType == 13 || contentType == 14;
    }

    public boolean isStyleCard() {
        return contentType == 20;
    }

    public boolean isRadioAndTelevision() {
        return contentType == 22 || contentType == 23;
    }

    public boolean isRadioAndTelevisionProgram() {
        return contentType == 24 || contentType == 25;
    }

    /** A link to a live of the new live module. */
    public boolean isNewLiveLink() {
        return contentType == 53;
    }

    public boolean isAdvert() {
        return contentType == 40000;
    }

    /**
     * Activities: votes, questionnaires and lotteries (types 8 to 10), opened on the vote detail
     * page with their article part's URL.
     */
    public boolean isActivity() {
        return contentType >= 8 && contentType <= 10;
    }

    /** A recommended (party-building) row: it carries the recommendation part with its pictures. */
    public boolean isPartyNews() {
        return newsRecommBean != null;
    }

    /** An article that links to an activity page (link type 2). */
    public boolean isActivityArticle() {
        return contentType == 1 && articleBean != null && articleBean.getLinkType() == 2;
    }

    /** A "warm news" (NRR) item: labelled "暖新闻". */
    public boolean isNRR() {
        return "暖新闻".equals(getTally());
    }

    /**
     * Whether the content is published by the site the app is built for (or names no site), so
     * that a paid item needs no detour through the other site's pay page.
     */
    public boolean fromSameOriginalSite() {
        if (detailSiteId == null || detailSiteId.isEmpty()) {
            return true;
        }
        return detailSiteId.equals(com.dravator.basic.dao.appConifg.AppThemeInstance.getInstance().getSiteId2());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The title; with oneLine its line breaks (a "\\n" escape, "<br>", a newline) become spaces,
     * for the one-line rows of the flash lists.
     */
    public String getTitle(boolean oneLine) {
        if (!oneLine || title == null) {
            return title;
        }
        return title.replace("\\n", " ").replace("<br/>", " ").replace("<br>", " ").replace('\n', ' ');
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLongTitle() {
        return longTitle;
    }

    public void setLongTitle(String longTitle) {
        this.longTitle = longTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setTally(String tally) {
        this.tally = tally;
    }

    public String getMCoverImg_s() {
        return mCoverImg_s;
    }

    public void setMCoverImg_s(String mCoverImg_s) {
        this.mCoverImg_s = mCoverImg_s;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getDetailSiteId() {
        return detailSiteId;
    }

    public void setDetailSiteId(String detailSiteId) {
        this.detailSiteId = detailSiteId;
    }

    public String getMoVideoPath() {
        return moVideoPath;
    }

    public void setMoVideoPath(String moVideoPath) {
        this.moVideoPath = moVideoPath;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getCarouselColor() {
        return carouselColor;
    }

    public void setCarouselColor(String carouselColor) {
        this.carouselColor = carouselColor;
    }

    public String getCarouselImg() {
        return carouselImg;
    }

    public void setCarouselImg(String carouselImg) {
        this.carouselImg = carouselImg;
    }

    public String getCarouselImgUrl() {
        return carouselImgUrl;
    }

    public void setCarouselImgUrl(String carouselImgUrl) {
        this.carouselImgUrl = carouselImgUrl;
    }

    /** The title a carousel shows for the item. */
    @Override
    public String getCarouselTitle() {
        return title;
    }

    /**
     * The video a carousel plays in place of the item's picture: the item's video, none for a
     * paid item (paid videos play only on their detail page, behind the pay check).
     */
    @Override
    public String getCarouselVideo() {
        return payAmount > 0 ? null : moVideoPath;
    }

    @Override
    public boolean isNotShowCarouseTitle() {
        return notShowCarouseTitle;
    }

    public void setNotShowCarouseTitle(boolean notShowCarouseTitle) {
        this.notShowCarouseTitle = notShowCarouseTitle;
    }

    public List<LeaderBean> getLeaderCardBeans() {
        return leaderCardBeans;
    }

    public void setLeaderCardBeans(List<LeaderBean> leaderCardBeans) {
        this.leaderCardBeans = leaderCardBeans;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getMListpattern() {
        return mListpattern;
    }

    public void setMListpattern(int mListpattern) {
        this.mListpattern = mListpattern;
    }

    public int getIsChild() {
        return isChild;
    }

    public void setIsChild(int isChild) {
        this.isChild = isChild;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /** The praise state the short-video list toggles by: that of the media bean (content types
     * 13, 14) or article bean the list pages update on the server's answer, else the item's own. */
    public int isPraise() {
        if (isSubscribe(contentType) ? mediaBean != null : articleBean != null) {
            return isSubscribe(contentType) ? mediaBean.getIsPraise() : articleBean.getIsPraise();
        }
        return isPraise;
    }

    public void setNewsIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    /** The praise count a media's own list (list type 111) shows. */
    public int getMediaDetailPraiseCount() {
        return praiseCount;
    }

    /** Whether the user has praised the item, in a media's own list. */
    public boolean mediaNewsIsPraise() {
        return isPraise == 1;
    }

    /**
     * Whether the item comes from the site that lists it: no other publishing site, or the same
     * one (paid content of another site has its own).
     */
    public boolean fromSamePublishSite() {
        return detailSiteId == null || detailSiteId.isEmpty() || detailSiteId.equals(siteId);
    }

    /** A media's question-and-answer item: it carries the question part. */
    public boolean isSubscribeQA() {
        return subscribeQABean != null;
    }

    public UarDataBean getUarDataBean() {
        return uarDataBean;
    }

    public void setUarDataBean(UarDataBean uarDataBean) {
        this.uarDataBean = uarDataBean;
    }

    public NewsRecommBean getNewsRecommBean() {
        return newsRecommBean;
    }

    public void setNewsRecommBean(NewsRecommBean newsRecommBean) {
        this.newsRecommBean = newsRecommBean;
    }

    public SubscribeQABean getSubscribeQABean() {
        return subscribeQABean;
    }

    public void setSubscribeQABean(SubscribeQABean subscribeQABean) {
        this.subscribeQABean = subscribeQABean;
    }

    public OtherSiteResult getResult() {
        return otherSiteResult;
    }

    public void setOtherSiteResult(OtherSiteResult otherSiteResult) {
        this.otherSiteResult = otherSiteResult;
    }

    public NewsArticleBean getArticleBean() {
        return articleBean;
    }

    public void setArticleBean(NewsArticleBean articleBean) {
        this.articleBean = articleBean;
    }

    public NewsTopicBean getTopicBean() {
        return topicBean;
    }

    public void setTopicBean(NewsTopicBean topicBean) {
        this.topicBean = topicBean;
    }

    public NewsLiveBean getLiveBean() {
        return liveBean;
    }

    public void setLiveBean(NewsLiveBean liveBean) {
        this.liveBean = liveBean;
    }

    public StyleCardBean getStyleCardBean() {
        return styleCardBean;
    }

    public void setStyleCardBean(StyleCardBean styleCardBean) {
        this.styleCardBean = styleCardBean;
    }

    public MediaBean getMediaBean() {
        return mediaBean;
    }

    public void setMediaBean(MediaBean mediaBean) {
        this.mediaBean = mediaBean;
    }

    public SubscribeBean getSubscribeBean() {
        return subscribeBean;
    }

    public void setSubscribeBean(SubscribeBean subscribeBean) {
        this.subscribeBean = subscribeBean;
    }

    public AdvertBean getAdvertBean() {
        return advertBean;
    }

    public void setAdvertBean(AdvertBean advertBean) {
        this.advertBean = advertBean;
    }

    public LiveNewBean getNewLiveBean() {
        return newLiveBean;
    }

    public void setNewLiveBean(LiveNewBean newLiveBean) {
        this.newLiveBean = newLiveBean;
    }

    public ServiceBean getServiceBean() {
        return serviceBean;
    }

    public void setServiceBean(ServiceBean serviceBean) {
        this.serviceBean = serviceBean;
    }

    public MiniProgramBean getMiniProgramBean() {
        return miniProgramBean;
    }

    public void setMiniProgramBean(MiniProgramBean miniProgramBean) {
        this.miniProgramBean = miniProgramBean;
    }

    public RadioTelevisionBean getRadioTelevisionBean() {
        return radioTelevisionBean;
    }

    public void setRadioTelevisionBean(RadioTelevisionBean radioTelevisionBean) {
        this.radioTelevisionBean = radioTelevisionBean;
    }

    public TelevisionRadioProgramBean getTvRadioProgramBean() {
        return tvRadioProgramBean;
    }

    public void setTvRadioProgramBean(TelevisionRadioProgramBean tvRadioProgramBean) {
        this.tvRadioProgramBean = tvRadioProgramBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.contentId);
        dest.writeString(this.title);
        dest.writeString(this.longTitle);
        dest.writeString(this.url);
        dest.writeString(this.channelId);
        dest.writeString(this.channelName);
        dest.writeString(this.publishTime);
        dest.writeString(this.readTime);
        dest.writeString(this.sourceName);
        dest.writeString(this.tally);
        dest.writeString(this.mCoverImg_s);
        dest.writeString(this.mediaId);
        dest.writeString(this.siteId);
        dest.writeString(this.detailSiteId);
        dest.writeString(this.moVideoPath);
        dest.writeString(this.playUrl);
        dest.writeString(this.carouselColor);
        dest.writeString(this.carouselImg);
        dest.writeString(this.carouselImgUrl);
        dest.writeByte(this.notShowCarouseTitle ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.leaderCardBeans);
        dest.writeInt(this.contentType);
        dest.writeInt(this.mListpattern);
        dest.writeInt(this.isChild);
        dest.writeInt(this.isTop);
        dest.writeInt(this.signType);
        dest.writeInt(this.praiseCount);
        dest.writeInt(this.visitCount);
        dest.writeInt(this.payAmount);
        dest.writeByte(this.fixed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.recommend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        dest.writeValue(this.articleBean);
        dest.writeValue(this.topicBean);
        dest.writeValue(this.liveBean);
        dest.writeValue(this.styleCardBean);
        dest.writeValue(this.mediaBean);
        dest.writeValue(this.subscribeBean);
        dest.writeValue(this.advertBean);
        dest.writeValue(this.newLiveBean);
        dest.writeValue(this.serviceBean);
        dest.writeValue(this.miniProgramBean);
        dest.writeValue(this.radioTelevisionBean);
        dest.writeValue(this.tvRadioProgramBean);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.isPraise);
    }

    protected NewsItemBean(Parcel in) {
        this.id = in.readString();
        this.contentId = in.readString();
        this.title = in.readString();
        this.longTitle = in.readString();
        this.url = in.readString();
        this.channelId = in.readString();
        this.channelName = in.readString();
        this.publishTime = in.readString();
        this.readTime = in.readString();
        this.sourceName = in.readString();
        this.tally = in.readString();
        this.mCoverImg_s = in.readString();
        this.mediaId = in.readString();
        this.siteId = in.readString();
        this.detailSiteId = in.readString();
        this.moVideoPath = in.readString();
        this.playUrl = in.readString();
        this.carouselColor = in.readString();
        this.carouselImg = in.readString();
        this.carouselImgUrl = in.readString();
        this.notShowCarouseTitle = in.readByte() != 0;
        this.leaderCardBeans = in.createTypedArrayList(LeaderBean.CREATOR);
        this.contentType = in.readInt();
        this.mListpattern = in.readInt();
        this.isChild = in.readInt();
        this.isTop = in.readInt();
        this.signType = in.readInt();
        this.praiseCount = in.readInt();
        this.visitCount = in.readInt();
        this.payAmount = in.readInt();
        this.fixed = in.readByte() != 0;
        this.recommend = in.readByte() != 0;
        this.select = in.readByte() != 0;
        this.articleBean = (NewsArticleBean) in.readValue(NewsItemBean.class.getClassLoader());
        this.topicBean = (NewsTopicBean) in.readValue(NewsItemBean.class.getClassLoader());
        this.liveBean = (NewsLiveBean) in.readValue(NewsItemBean.class.getClassLoader());
        this.styleCardBean = (StyleCardBean) in.readValue(NewsItemBean.class.getClassLoader());
        this.mediaBean = (MediaBean) in.readValue(NewsItemBean.class.getClassLoader());
        this.subscribeBean = (SubscribeBean) in.readValue(NewsItemBean.class.getClassLoader());
        this.advertBean = (AdvertBean) in.readValue(NewsItemBean.class.getClassLoader());
        this.newLiveBean = (LiveNewBean) in.readValue(NewsItemBean.class.getClassLoader());
        this.serviceBean = (ServiceBean) in.readValue(NewsItemBean.class.getClassLoader());
        this.miniProgramBean = (MiniProgramBean) in.readValue(NewsItemBean.class.getClassLoader());
        this.radioTelevisionBean = (RadioTelevisionBean) in.readValue(NewsItemBean.class.getClassLoader());
        this.tvRadioProgramBean = (TelevisionRadioProgramBean) in.readValue(NewsItemBean.class.getClassLoader());
        this.commentCount = in.readInt();
        this.isPraise = in.readInt();
    }

    public static final Creator<NewsItemBean> CREATOR = new Creator<NewsItemBean>() {
        @Override
        public NewsItemBean createFromParcel(Parcel source) {
            return new NewsItemBean(source);
        }

        @Override
        public NewsItemBean[] newArray(int size) {
            return new NewsItemBean[size];
        }
    };

    /** Cover pictures the item has for particular channels, by channel id (not parcelled). */
    private java.util.Map<String, String> channelCoverImgs;

    /** Id of the topic's child group the item was opened from (set by the topic pages, not parcelled). */
    private transient String topicChildID;

    public java.util.Map<String, String> getChannelCoverImgs() {
        return channelCoverImgs;
    }

    public void setChannelCoverImgs(java.util.Map<String, String> channelCoverImgs) {
        this.channelCoverImgs = channelCoverImgs;
    }

    /** The item's cover picture for that channel, or null when it has none. */
    public String getChannelCoverImg(String channelId) {
        return channelCoverImgs == null || channelId == null ? null : channelCoverImgs.get(channelId);
    }

    public String getTopicChildID() {
        return topicChildID;
    }

    public void setTopicChildID(String topicChildID) {
        this.topicChildID = topicChildID;
    }
}
