package app.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.CityInfoPortHolder;
import com.dravator.basic.core.holder.CloudRctStyleHolder;
import com.dravator.basic.core.holder.LeaderCardHolder;
import com.dravator.basic.core.holder.NewsAdvertPictureHolder;
import com.dravator.basic.core.holder.NewsAdvertVideoHolder;
import com.dravator.basic.core.holder.NewsNoPicHolder;
import com.dravator.basic.core.holder.NewsSmallPicRightHolder;
import com.dravator.basic.core.holder.NewsMultiChannelHolder;
import com.dravator.basic.core.holder.NewsStyleCardActivityHolder;
import com.dravator.basic.core.holder.NewsSubscribeQAHolder;
import com.dravator.basic.core.holder.NewsThreePicHolder;
import com.dravator.basic.core.holder.ServiceItemBigPicHolder;
import com.dravator.basic.core.holder.TopicStyleHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.dravator.basic.dao.model.response.news.RadioTelevisionBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The news list of the channel pages. Each row (built in code) shows the item's title, its cover
 * picture when it has one, and a line with the source, the publish time and - once the properties
 * are loaded - the read and praise counts, or the NRR count label. The adapter also keeps the
 * per-item properties (counts, praised/collected) and NRR labels the list page updates, and
 * redraws only that line for the PAYLOAD_* partial updates.
 */
public class NewsListAdapter extends MultiItemRecyclerAdapter<NewsItemBean, XYBaseViewHolder> {

    public static final int PAYLOAD_AUDIO_CHANGE = 1001;
    public static final int PAYLOAD_NRR = 1002;
    public static final int PAYLOAD_FOLLOW = 1003;
    public static final int PAYLOAD_PROPERTIES = 1004;
    public static final int PAYLOAD_RESUME = 1005;
    public static final int PAYLOAD_PAUSE = 1006;
    public static final int PAYLOAD_LIVE_PROGRAM = 1007;
    public static final int PAYLOAD_STYLE_CARD = 1008;
    public static final int PAYLOAD_UPDATE = 1009;
    /** Redraws the rows' audio play buttons (the list audio player started, paused or moved on). */
    public static final String PAYLOAD_AUDIO_STATE = "PAYLOAD_AUDIO_STATE";
    public static final int PAYLOAD_CHILD_REFRESH = 1011;
    public static final int PAYLOAD_CHILD_STATE = 1012;
    public static final int PAYLOAD_CHILD_UPDATE = 1013;
    public static final int PAYLOAD_FONT_SIZE = 1014;
    public static final int PAYLOAD_LIST_MODE = 1015;
    public static final int PAYLOAD_NOTIFY_CHANGED = 1016;
    public static final int PAYLOAD_PAUSE_MARQUEE = 1017;
    public static final int PAYLOAD_READ = 1018;
    public static final int PAYLOAD_REFRESH = 1019;
    public static final int PAYLOAD_RESUME_MARQUEE = 1020;
    public static final int PAYLOAD_START = 1021;
    public static final int PAYLOAD_START_SCROLL = 1022;
    public static final int PAYLOAD_STOP = 1023;
    public static final int PAYLOAD_STOP_SCROLL = 1024;
    public static final int PAYLOAD_THEME = 1025;
    public static final int PAYLOAD_TITLE = 1026;
    public static final int PAYLOAD_UPDATE_CONTENT = 1027;

    private final Map<String, NewsPropertiesBean> properties = new HashMap<>();
    private final Map<String, JsonObject> nrrLabels = new HashMap<>();
    private boolean showMediaFollow;
    private int pageIdentityHashCode;
    private ChannelBean channel;
    private ChannelBean currentChannel;
    private int channelType;
    private int itemStyle;
    private boolean hasAreaHeader;

    /** View types of the cards: news with no picture, a small picture on the right, three pictures; topics; picture adverts; services; the leader card (its content type). */
    public static final int TYPE_NO_PIC = 101;
    public static final int TYPE_SMALL_PIC_RIGHT = 102;
    public static final int TYPE_THREE_PIC = 103;
    public static final int TYPE_TOPIC = 104;
    public static final int TYPE_ADVERT_PICTURE = 105;
    public static final int TYPE_SERVICE = 106;
    public static final int TYPE_LEADER_CARD = 6000;
    /** Style cards (content type 20) by the entries they carry: city information, cloud recommendations, activities. */
    public static final int TYPE_STYLE_CITY_INFO = 107;
    public static final int TYPE_STYLE_CLOUD_RCT = 108;
    public static final int TYPE_STYLE_ACTIVITY = 109;
    public static final int TYPE_STYLE_MULTI_CHANNEL = 110;
    public static final int TYPE_SUBSCRIBE_QA = 111;
    /** A video advert (content type 40000 with its video): the list plays it when fully in view (NewsListFragment2). */
    public static final int TYPE_ADVERT_VIDEO = 112;
    /** A substation card (a style card with substation true and its channels' sub-channels). */
    public static final int TYPE_STYLE_SUBSTATION = 113;

    public NewsListAdapter(Context context) {
        super(context);
        registerItemType(TYPE_NO_PIC, R.layout.news_item_no_pic, NewsNoPicHolder.class);
        registerItemType(TYPE_SMALL_PIC_RIGHT, R.layout.news_item_small_pic_right, NewsSmallPicRightHolder.class);
        registerItemType(TYPE_THREE_PIC, R.layout.news_item_three_pic, NewsThreePicHolder.class);
        registerItemType(TYPE_TOPIC, R.layout.news_item_topic_style, TopicStyleHolder.class);
        registerItemType(TYPE_ADVERT_PICTURE, R.layout.news_item_advert_picture, NewsAdvertPictureHolder.class);
        registerItemType(TYPE_SERVICE, R.layout.news_item_service_big_pic, ServiceItemBigPicHolder.class);
        registerItemType(TYPE_LEADER_CARD, R.layout.news_item_leader_card, LeaderCardHolder.class);
        registerItemType(TYPE_STYLE_CITY_INFO, R.layout.news_item_city_info_port, CityInfoPortHolder.class);
        registerItemType(TYPE_STYLE_CLOUD_RCT, R.layout.news_item_cloud_rct, CloudRctStyleHolder.class);
        registerItemType(TYPE_STYLE_ACTIVITY, R.layout.news_item_style_card_activity, NewsStyleCardActivityHolder.class);
        registerItemType(TYPE_STYLE_MULTI_CHANNEL, R.layout.news_item_multi_channel, NewsMultiChannelHolder.class);
        registerItemType(TYPE_STYLE_SUBSTATION, R.layout.news_item_cloud_rct, com.dravator.basic.core.holder.SubstationHolder.class);
        registerItemType(TYPE_SUBSCRIBE_QA, R.layout.news_item_subscribe_qa, NewsSubscribeQAHolder.class);
        registerItemType(TYPE_ADVERT_VIDEO, R.layout.news_item_advert_video, NewsAdvertVideoHolder.class);
    }

    // ---- state kept for the page -------------------------------------------------------------

    /**
     * The kind of list the rows are in, read by the holders: 107 a list whose unfixed rows can be
     * closed (the close button shows), 111 a media page's list (rows show their praise count).
     */
    public int listType;

    public void setListType(int listType) {
        this.listType = listType;
    }

    /** Whether the list's inline (advert) videos stay unplayed until the list starts them. */
    private boolean unPlay;

    public void setUnPlay(boolean unPlay) {
        this.unPlay = unPlay;
    }

    public boolean isUnPlay() {
        return unPlay;
    }

    /** A video tag set for the whole list: when set, its id is every row's video tag. */
    private ChannelBean videoTagBean;

    public void setVideoTagBean(ChannelBean videoTagBean) {
        this.videoTagBean = videoTagBean;
    }

    public ChannelBean getVideoTagBean() {
        return videoTagBean;
    }

    /** Another name for {@link #getChannel()}. */
    public ChannelBean getChannelBean() {
        return getChannel();
    }

    /** The name of the list's channel, "" without one. */
    public String getChannelName() {
        return channel == null || channel.getName() == null ? "" : channel.getName();
    }


    public void setShowMediaFollow(boolean show) {
        this.showMediaFollow = show;
    }

    public boolean isShowMediaFollow() {
        return showMediaFollow;
    }

    public void setPageIdentityHashCode(int hashCode) {
        this.pageIdentityHashCode = hashCode;
    }

    public int getPageIdentityHashCode() {
        return pageIdentityHashCode;
    }

    /** The channel the list shows. */
    public void setChannel(ChannelBean channel) {
        this.channel = channel;
    }

    public ChannelBean getChannel() {
        return channel;
    }

    /** The id of the list's channel, "" without one. */
    public String getChannelId() {
        return channel == null || channel.getId() == null ? "" : channel.getId();
    }

    /** The sub-channel (area) currently chosen on a local page. */
    public void setCurrentChannel(ChannelBean currentChannel) {
        this.currentChannel = currentChannel;
    }

    public ChannelBean getCurrentChannel() {
        return currentChannel;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getChannelType() {
        return channelType;
    }

    /** The page the list is on (e.g. 107 the recommend page, 108 the local news page): {@link #listType}. */
    public void setPageType(int pageType) {
        this.listType = pageType;
    }

    public int getPageType() {
        return listType;
    }

    /** The row style the page asks for (e.g. 108 the district list). */
    public void setItemStyle(int itemStyle) {
        this.itemStyle = itemStyle;
    }

    public int getItemStyle() {
        return itemStyle;
    }

    /** Whether the list has the area (region picker) header above its rows. */
    public void setHasAreaHeader(boolean hasAreaHeader) {
        this.hasAreaHeader = hasAreaHeader;
    }

    public boolean isHasAreaHeader() {
        return hasAreaHeader;
    }

    /** Title of the list's footer row; the plain list has none. */
    public String getFooterTitle() {
        return null;
    }

    /** The properties of the item, created empty the first time. */
    public NewsPropertiesBean getProperties(NewsItemBean item) {
        return getPropertiesById(item == null ? null : item.getId());
    }

    /** Another name for {@link #getPropertiesById(String)}. */
    public NewsPropertiesBean getNewsProperties(String id) {
        return getPropertiesById(id);
    }

    public NewsPropertiesBean getPropertiesById(String id) {
        String key = id == null ? "" : id;
        NewsPropertiesBean bean = properties.get(key);
        if (bean == null) {
            bean = new NewsPropertiesBean();
            bean.setBeanId(key);
            properties.put(key, bean);
        }
        return bean;
    }

    /** Stores the properties and redraws the rows of that item. */
    public void updateProperties(NewsPropertiesBean bean) {
        if (bean == null) {
            return;
        }
        properties.put(bean.getBeanId() == null ? "" : bean.getBeanId(), bean);
        notifyRowsOf(bean.getBeanId(), PAYLOAD_PROPERTIES);
    }

    /** Same as {@link #setPropertiesResult}. */
    public void setNewsProperties(NewsPropertiesResult result) {
        setPropertiesResult(result);
    }

    public void setPropertiesResult(NewsPropertiesResult result) {
        if (result == null || result.getList() == null) {
            return;
        }
        for (NewsPropertiesBean bean : result.getList()) {
            if (bean != null) {
                properties.put(bean.getBeanId() == null ? "" : bean.getBeanId(), bean);
            }
        }
        notifyItemRangeChanged(getHeaderLayoutCount(), getData().size(), PAYLOAD_PROPERTIES);
    }

    /** Same as {@link #listType} (4: the "my listen" list). */
    public int getListType() {
        return listType;
    }

    /**
     * What the list's rows were loaded with (channelId ...), handed to the audio player when a
     * row's play button starts the list. Defaults to the list's channel.
     */
    private java.util.Map<String, String> listenParams;

    public void setListenParams(java.util.Map<String, String> listenParams) {
        this.listenParams = listenParams;
    }

    public java.util.Map<String, String> getListenParams() {
        if (listenParams != null) {
            return listenParams;
        }
        java.util.Map<String, String> params = new java.util.HashMap<>();
        if (getChannelId() != null) {
            params.put("channelId", getChannelId());
        }
        return params;
    }

    /** Same as {@link #listType}. */
    public int getAdapterType() {
        return listType;
    }

    private boolean hideSubscribeInfo;
    private OnItemViewClickListener onItemViewClickListener;

    /** True where the list is a media's own (the rows leave out its name and logo line). */
    public boolean isHideSubscribeInfo() {
        return hideSubscribeInfo;
    }

    public void setHideSubscribeInfo(boolean hideSubscribeInfo) {
        this.hideSubscribeInfo = hideSubscribeInfo;
    }

    public OnItemViewClickListener getOnItemViewClickListener() {
        return onItemViewClickListener;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.onItemViewClickListener = listener;
    }

    /** A click on a view inside a row (follow, praise ...), with the row's position. */
    public interface OnItemViewClickListener {
        void itemViewClick(NewsListAdapter adapter, View view, int position);
    }

    /** Same as {@link #getNrrLabel}. */
    public JsonElement getNrrInfo(String id) {
        return getNrrLabel(id);
    }

    public JsonElement getNrrLabel(String id) {
        return id == null ? null : nrrLabels.get(id);
    }

    /** Merges the label's fields into the item's NRR label. */
    public void setNrrLabel(String id, JsonObject label) {
        if (id == null || label == null) {
            return;
        }
        JsonObject current = nrrLabels.get(id);
        if (current == null) {
            nrrLabels.put(id, label.deepCopy());
        } else {
            for (Map.Entry<String, JsonElement> entry : label.entrySet()) {
                current.add(entry.getKey(), entry.getValue());
            }
        }
    }

    private void notifyRowsOf(String id, int payload) {
        List<NewsItemBean> data = getData();
        for (int i = 0; i < data.size(); i++) {
            NewsItemBean item = data.get(i);
            if (item != null && TextUtils.equals(item.getId(), id)) {
                notifyItemChanged(i + getHeaderLayoutCount(), payload);
            }
        }
    }

    // ---- rows ---------------------------------------------------------------------------

    /** The key of the item's cached holder: its id. */
    @Override
    public String getItemId(NewsItemBean item) {
        return item == null ? null : item.getId();
    }

    @Override
    public int getItemType(NewsItemBean item) {
        return resolveItemType(item);
    }

    /**
     * The view type of an item. Articles, photos, videos and audios with their article part, lives
     * with their live part, media items with their media part and radio / TV with theirs are
     * news cards by their pictures: three cover pictures, one cover, or none; a topic with its
     * topic part is a topic card with its cover list; an advert with a video is a video advert card,
     * one with pictures an advert card; a service (21) with its service part is a service card; a
     * question with its question part is a question card; a style card (20) is chosen by the entries
     * it carries (city information, cloud recommendations, activities, channels with their news,
     * substations).
     * 0 is the plain row
     * built in code; subclasses return the types they registered with registerItemType (layout +
     * holder class).
     */
    public int resolveItemType(NewsItemBean item) {
        StyleCardBean card = item != null && item.getContentType() == 20 ? item.getStyleCardBean() : null;
        if (card != null && card.getCityInfoPortBeans() != null && !card.getCityInfoPortBeans().isEmpty()) {
            return TYPE_STYLE_CITY_INFO;
        }
        if (card != null && card.getCloudRctmentBeans() != null && !card.getCloudRctmentBeans().isEmpty()) {
            return TYPE_STYLE_CLOUD_RCT;
        }
        if (card != null && card.getActivityList() != null && !card.getActivityList().isEmpty()) {
            return TYPE_STYLE_ACTIVITY;
        }
        if (card != null && card.getPhotoCarouselCardBeans() != null && !card.getPhotoCarouselCardBeans().isEmpty()) {
            return TYPE_STYLE_MULTI_CHANNEL;
        }
        if (card != null && card.isSubstation() && card.getChannelBeans() != null && !card.getChannelBeans().isEmpty()) {
            return TYPE_STYLE_SUBSTATION;
        }
        if (item != null && item.isSubscribeQA()) {
            return TYPE_SUBSCRIBE_QA;
        }
        if (item != null && item.getContentType() == TYPE_LEADER_CARD && item.getLeaderCardBeans() != null) {
            return TYPE_LEADER_CARD;
        }
        if (item != null && item.isTopic() && item.getTopicBean() != null) {
            return TYPE_TOPIC;
        }
        if (item != null && item.getContentType() == 21 && item.getServiceBean() != null) {
            return TYPE_SERVICE;
        }
        if (item != null && item.isAdvert() && item.getAdvertBean() != null && !TextUtils.isEmpty(item.getAdvertBean().getVideoUrl())) {
            return TYPE_ADVERT_VIDEO;
        }
        if (item != null && item.isAdvert() && item.getAdvertBean() != null
                && item.getAdvertBean().getPicList() != null && !item.getAdvertBean().getPicList().isEmpty()) {
            return TYPE_ADVERT_PICTURE;
        }
        if (item != null && item.isLive() && item.getLiveBean() != null) {
            NewsLiveBean live = item.getLiveBean();
            return pictureCardType(live.getMCoverImg_s(), live.getMCoverImg1_s(), live.getMCoverImg2_s(), live.getMCoverImg3_s());
        }
        if (item != null && item.isSubscribe() && item.getMediaBean() != null) {
            MediaBean media = item.getMediaBean();
            return pictureCardType(media.getCoverImg_s(), media.getCoverImg1_s(), media.getCoverImg2_s(), media.getCoverImg3_s());
        }
        if (item != null && item.isRadioAndTelevision() && item.getRadioTelevisionBean() != null) {
            RadioTelevisionBean radioTelevision = item.getRadioTelevisionBean();
            return pictureCardType(radioTelevision.getCoverImg_s(), radioTelevision.getMCoverImg1(), radioTelevision.getMCoverImg2(), radioTelevision.getMCoverImg3());
        }
        if (item == null || !item.isArticle() || item.getArticleBean() == null) {
            return 0;
        }
        NewsArticleBean article = item.getArticleBean();
        return pictureCardType(article.getMCoverImg_s(), article.getMCoverImg1_s(), article.getMCoverImg2_s(), article.getMCoverImg3_s());
    }

    /** The news card for the pictures of an item's part: three pictures, one cover, or none. */
    private static int pictureCardType(String cover, String picture1, String picture2, String picture3) {
        if (!TextUtils.isEmpty(picture1) && !TextUtils.isEmpty(picture2) && !TextUtils.isEmpty(picture3)) {
            return TYPE_THREE_PIC;
        }
        return TextUtils.isEmpty(cover) ? TYPE_NO_PIC : TYPE_SMALL_PIC_RIGHT;
    }

    /** Whether the view type has a registered layout and holder class. */
    private boolean isRegistered(int viewType) {
        return layoutIds != null && layoutIds.indexOfKey(viewType) >= 0;
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return isRegistered(viewType) ? super.getItemLayoutRes(viewType) : 0;
    }

    /**
     * The holder of a registered row type: its layout (layoutResId) inflated for the list.
     * Adapters that wrap every row in a frame override this.
     */
    public XYBaseViewHolder createDefaultViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(parent, layoutResId);
    }

    /** Views of one row, kept as the row's tag. */
    static final class Row {
        TextView title;
        ImageView cover;
        TextView meta;
    }

    @NonNull
    @Override
    public XYBaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (isRegistered(viewType)) {
            return createDefaultViewHolder(parent, getItemLayoutRes(viewType));
        }
        Context c = parent.getContext();
        float dp = c.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * dp);
        root.setPadding(pad, (int) (12 * dp), pad, (int) (12 * dp));
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Row row = new Row();
        row.title = new TextView(c);
        row.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        row.title.setTextColor(Color.parseColor("#222222"));
        row.title.setMaxLines(2);
        row.title.setEllipsize(TextUtils.TruncateAt.END);
        root.addView(row.title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        row.cover = new ImageView(c);
        row.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams coverParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (180 * dp));
        coverParams.topMargin = (int) (8 * dp);
        root.addView(row.cover, coverParams);

        row.meta = new TextView(c);
        row.meta.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        row.meta.setTextColor(Color.parseColor("#999999"));
        LinearLayout.LayoutParams metaParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        metaParams.topMargin = (int) (8 * dp);
        root.addView(row.meta, metaParams);

        root.setTag(row);
        return new XYBaseViewHolder(root);
    }

    private static Row rowOf(XYBaseViewHolder holder) {
        Object tag = holder.itemView.getTag();
        return tag instanceof Row ? (Row) tag : null;
    }

    @Override
    public void convertItem(XYBaseViewHolder holder, int position, NewsItemBean item) {
        if (isRegistered(holder.getItemViewsType())) {
            super.convertItem(holder, position, item);
            return;
        }
        Row row = rowOf(holder);
        if (row == null || item == null) {
            return;
        }
        row.title.setText(item.getTitle());
        String cover = item.getMCoverImg_s();
        if (TextUtils.isEmpty(cover)) {
            row.cover.setVisibility(View.GONE);
            Glide.with(row.cover).clear(row.cover);
        } else {
            row.cover.setVisibility(View.VISIBLE);
            Glide.with(row.cover).load(cover).into(row.cover);
        }
        bindMeta(row, item);
    }

    @Override
    public void convertPayloads(XYBaseViewHolder holder, int position, NewsItemBean item, List<Object> payloads) {
        if (isRegistered(holder.getItemViewsType())) {
            super.convertPayloads(holder, position, item, payloads);
            return;
        }
        Row row = rowOf(holder);
        if (row != null && item != null) {
            bindMeta(row, item);
        }
    }

    private void bindMeta(Row row, NewsItemBean item) {
        StringBuilder meta = new StringBuilder();
        append(meta, item.getSourceName());
        append(meta, item.getPublishTime());
        NewsPropertiesBean bean = properties.get(item.getId() == null ? "" : item.getId());
        if (bean != null) {
            if (bean.getReadCount() > 0) {
                append(meta, bean.getReadCount() + "阅读");
            }
            if (bean.getPraiseCount() > 0) {
                append(meta, bean.getPraiseCount() + "赞");
            }
        }
        JsonObject nrr = item.getId() == null ? null : nrrLabels.get(item.getId());
        if (nrr != null && nrr.has("num") && !nrr.get("num").isJsonNull()) {
            append(meta, nrr.get("num").getAsString());
        }
        row.meta.setText(meta.toString());
        row.meta.setVisibility(meta.length() == 0 ? View.GONE : View.VISIBLE);
    }

    private static void append(StringBuilder sb, String part) {
        if (!TextUtils.isEmpty(part)) {
            if (sb.length() > 0) {
                sb.append("  ");
            }
            sb.append(part);
        }
    }

    /** The source name of the page the list is on (handed to a nested topic list). */
    private String sourceName;

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceName() {
        return sourceName;
    }

    /** The per-item properties by item id; a nested list takes over its outer list's ones. */
    public Map<String, NewsPropertiesBean> getPropertiesMap() {
        return properties;
    }

    public void setPropertiesMap(Map<String, NewsPropertiesBean> map) {
        if (map != null && map != properties) {
            properties.putAll(map);
        }
    }

    /** Whether the rows refresh their properties (counts) when bound, as a nested topic list does. */
    private boolean needRefresh;

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    /** The channel a row opened from this list is reported under: the list's channel, else the chosen sub-channel. */
    public String getDefaultChannelId() {
        ChannelBean c = channel != null ? channel : currentChannel;
        return c == null || c.getId() == null ? "" : c.getId();
    }

    public String getDefaultChannelName() {
        ChannelBean c = channel != null ? channel : currentChannel;
        return c == null || c.getName() == null ? "" : c.getName();
    }

    /** Whether the list is nested in a channel's header block (its rows then skip the list's own header handling). */
    private boolean inHeader;

    public void setInHeader(boolean inHeader) {
        this.inHeader = inHeader;
    }

    public boolean isInHeader() {
        return inHeader;
    }

    /** The list's display mode (taken over from the channel header); rows redraw with PAYLOAD_LIST_MODE. */
    private int listMode;

    public void setListMode(int listMode) {
        this.listMode = listMode;
        notifyItemRangeChanged(0, getItemCount(), PAYLOAD_LIST_MODE);
    }

    public int getListMode() {
        return listMode;
    }
}
