package com.dravator.basic.dao.model.others;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.EntryDetailResult;
import com.dravator.basic.dao.model.response.news.SurveyDetailResult;
import com.dravator.basic.dao.model.response.news.VoteDetailResult;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.topic.TopicDetailResult;
import com.dravator.client.bridge.data.ShareData;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * What the share sheet shares: the link, its title, summary and picture, the poster images, and
 * the content it belongs to (id, content type, channel, media). The fields are public because the
 * share code reads and writes them directly; the bitmap (a ready-made poster or image) and the
 * local-life poster callback stay in memory only.
 */
public class ShareInfo implements Serializable {

    /**
     * Makes the poster image of a local-life share (type 1004) itself instead of the poster sheet.
     */
    public interface LocalLifePostImageCallback {
        void getPostImage();
    }

    /**
     * Query parameters that the app adds to share links so that the app can open them as its own
     * content (the "out link" marks); the QR code of a poster leaves them out.
     */
    private static final List<String> DETAIL_PARAMS = Arrays.asList("_xhOutLink", "contentType", "detailType");

    public String id;
    /** The content type of the shared item (e.g. 1000 text only, 1004 local life, 55 mini program). */
    public int type;
    public String shareUrl;
    public String shareTitle;
    public String shareSummary;
    public String sharePic;
    public String sharePoster;
    public String coverImg;
    public String pubTime;
    public int mListPattern;
    public String channelId;
    public String channelName;
    public String mediaId;
    public int mediaCheckState;
    public int liveState;
    public int isCollect;
    /** Hides the "report" entry of the share sheet. */
    public boolean hideReport;
    /** WeChat mini program share: its user name, page path and type ("1" test, "2" preview). */
    public String minId;
    public String minPath;
    public String minType;
    /** Mini program (type 55) logo and introduction. */
    public String miniIcon;
    public String miniIntroduction;
    /** The author or source name the share poster shows. */
    public String author;
    public transient Bitmap bitmap;
    public transient LocalLifePostImageCallback localLifePostImageCallback;

    public ShareInfo() {
    }

    /**
     * The share of a news article: its link, title, summary and cover.
     */
    public static ShareInfo getShareInfo(NewsArticleBean article) {
        ShareInfo info = new ShareInfo();
        if (article == null) {
            return info;
        }
        info.id = article.getId();
        info.type = article.getContentType();
        info.shareUrl = article.getUrl();
        info.shareTitle = article.getTitle();
        info.shareSummary = article.getDescription();
        String cover = !TextUtils.isEmpty(article.getMCoverImg_s()) ? article.getMCoverImg_s() : article.getCoverImg();
        info.sharePic = cover;
        info.coverImg = cover;
        info.pubTime = article.getPublishTime();
        info.mListPattern = article.getMListpattern();
        info.channelId = article.getChannelId();
        info.channelName = article.getChannelName();
        return info;
    }

    /**
     * The share of an article or video detail: its link, title, summary and cover.
     */
    public static ShareInfo getShareInfo(ArticleDetailResult article) {
        ShareInfo info = new ShareInfo();
        if (article == null) {
            return info;
        }
        info.id = article.getId();
        info.type = article.getContentType();
        info.shareUrl = article.getUrl();
        info.shareTitle = article.getTitle();
        info.shareSummary = article.getDescription();
        String cover = !TextUtils.isEmpty(article.getMCoverImg_s()) ? article.getMCoverImg_s() : article.getCoverImg();
        info.sharePic = cover;
        info.coverImg = cover;
        info.pubTime = article.getPublishTime();
        info.channelId = article.getChannelId();
        info.channelName = article.getChannelName();
        info.isCollect = article.getIsCollect();
        return info;
    }

    /**
     * The share of a topic (content type 6): its link, title, summary and logo.
     */
    public static ShareInfo getShareInfo(TopicDetailResult topic) {
        ShareInfo info = new ShareInfo();
        if (topic == null) {
            return info;
        }
        info.id = topic.getId();
        info.type = 6;
        info.shareUrl = topic.getUrl();
        info.shareTitle = topic.getTitle();
        info.shareSummary = topic.getDescription();
        info.sharePic = topic.getMTopicLogo();
        info.coverImg = topic.getMTopicLogo();
        info.pubTime = topic.getPublishTime();
        info.isCollect = topic.getIsCollect();
        return info;
    }

    /**
     * The share of a sign-up (entry) page: its link, title and publish time.
     */
    public static ShareInfo getShareInfo(EntryDetailResult entry) {
        return entry == null ? new ShareInfo() : page(entry.getId(), entry.getUrl(), entry.getTitle(), entry.getPublishTime());
    }

    /**
     * The share of a vote page: its link, title and publish time.
     */
    public static ShareInfo getShareInfo(VoteDetailResult vote) {
        return vote == null ? new ShareInfo() : page(vote.getId(), vote.getUrl(), vote.getTitle(), vote.getPublishTime());
    }

    /**
     * The share of a survey page: its link, title and publish time.
     */
    public static ShareInfo getShareInfo(SurveyDetailResult survey) {
        return survey == null ? new ShareInfo() : page(survey.getId(), survey.getUrl(), survey.getTitle(), survey.getPublishTime());
    }

    /** The share of a page known by its link, title and publish time. */
    private static ShareInfo page(String id, String url, String title, String publishTime) {
        ShareInfo info = new ShareInfo();
        info.id = id;
        info.shareUrl = url;
        info.shareTitle = title;
        info.pubTime = publishTime;
        return info;
    }

    /**
     * The share of a media (subscription) item: its link, title, summary, cover and media.
     */
    public static ShareInfo getShareInfo(MediaBean media) {
        ShareInfo info = new ShareInfo();
        if (media == null) {
            return info;
        }
        info.id = media.getId();
        info.type = media.getContentType();
        info.shareUrl = media.getUrl();
        info.shareTitle = media.getTitle();
        info.shareSummary = media.getDescription();
        String cover = !TextUtils.isEmpty(media.getCoverImg_s()) ? media.getCoverImg_s() : media.getCoverImg();
        info.sharePic = cover;
        info.coverImg = cover;
        info.pubTime = media.getPublishTime();
        info.channelId = media.getChannelId();
        info.channelName = media.getChannelName();
        info.mediaId = media.getMediaId();
        info.isCollect = media.getIsCollect();
        return info;
    }

    /**
     * The share of a radio / TV live channel: its share link, channel name and cover.
     */
    public static ShareInfo getShareInfo(com.dravator.basic.dao.model.response.rtf.RTFLiveBean live) {
        ShareInfo info = new ShareInfo();
        if (live == null) {
            return info;
        }
        info.id = live.getId();
        info.shareUrl = live.getShareUrl();
        info.shareTitle = TextUtils.isEmpty(live.getTitle()) ? live.getChannelName() : live.getTitle();
        info.sharePic = live.getCoverImg();
        info.coverImg = live.getCoverImg();
        info.pubTime = live.getCreatetime();
        return info;
    }

    /**
     * The share of a community post: its page, its title (or text) and its first picture.
     */
    public static ShareInfo getShareInfo(com.dravator.basic.dao.model.response.strait.PostData post) {
        ShareInfo info = new ShareInfo();
        if (post == null) {
            return info;
        }
        info.id = post.getId();
        info.shareUrl = post.getShareUrl();
        info.shareTitle = TextUtils.isEmpty(post.getTitle()) ? post.getContent() : post.getTitle();
        info.shareSummary = post.getContent();
        if (post.getFiles() != null && !post.getFiles().isEmpty()) {
            info.sharePic = post.getFiles().get(0).getPath();
        }
        return info;
    }

    /**
     * The share a web page asked for.
     */
    public static ShareInfo getShareInfo(ShareData data) {
        ShareInfo info = new ShareInfo();
        if (data == null) {
            return info;
        }
        info.shareUrl = data.getLink();
        info.shareTitle = data.getTitle();
        info.shareSummary = data.getDesc();
        info.sharePic = data.getImgUrl();
        return info;
    }

    /**
     * The share link without the app's own out-link parameters (_xhOutLink, contentType,
     * detailType), for the QR code of a poster. A link without a query is returned as it is.
     * Example: "https://a.b/p?_xhOutLink=xh&contentType=1&detailType=3&id=7#top" gives
     * "https://a.b/p?id=7#top".
     */
    public String getRemoveDetailParamShareUrl() {
        if (TextUtils.isEmpty(shareUrl)) {
            return shareUrl;
        }
        int queryStart = shareUrl.indexOf('?');
        if (queryStart < 0) {
            return shareUrl;
        }
        int fragmentStart = shareUrl.indexOf('#', queryStart);
        String base = shareUrl.substring(0, queryStart);
        String query = fragmentStart < 0 ? shareUrl.substring(queryStart + 1) : shareUrl.substring(queryStart + 1, fragmentStart);
        String fragment = fragmentStart < 0 ? "" : shareUrl.substring(fragmentStart);
        StringBuilder kept = new StringBuilder();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = Uri.decode(eq < 0 ? pair : pair.substring(0, eq));
            if (DETAIL_PARAMS.contains(name)) {
                continue;
            }
            if (kept.length() > 0) {
                kept.append('&');
            }
            kept.append(pair);
        }
        return kept.length() == 0 ? base + fragment : base + "?" + kept + fragment;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getSharePoster() {
        return sharePoster;
    }

    public void setSharePoster(String sharePoster) {
        this.sharePoster = sharePoster;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public int getmListPattern() {
        return mListPattern;
    }

    public void setmListPattern(int mListPattern) {
        this.mListPattern = mListPattern;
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

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public int getMediaCheckState() {
        return mediaCheckState;
    }

    public void setMediaCheckState(int mediaCheckState) {
        this.mediaCheckState = mediaCheckState;
    }

    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public boolean isHideReport() {
        return hideReport;
    }

    public void setHideReport(boolean hideReport) {
        this.hideReport = hideReport;
    }

    public String getMinId() {
        return minId;
    }

    public void setMinId(String minId) {
        this.minId = minId;
    }

    public String getMinPath() {
        return minPath;
    }

    public void setMinPath(String minPath) {
        this.minPath = minPath;
    }

    public String getMinType() {
        return minType;
    }

    public void setMinType(String minType) {
        this.minType = minType;
    }

    public String getMiniIcon() {
        return miniIcon;
    }

    public void setMiniIcon(String miniIcon) {
        this.miniIcon = miniIcon;
    }

    public String getMiniIntroduction() {
        return miniIntroduction;
    }

    public void setMiniIntroduction(String miniIntroduction) {
        this.miniIntroduction = miniIntroduction;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public LocalLifePostImageCallback getLocalLifePostImageCallback() {
        return localLifePostImageCallback;
    }

    public void setLocalLifePostImageCallback(LocalLifePostImageCallback localLifePostImageCallback) {
        this.localLifePostImageCallback = localLifePostImageCallback;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
