/*
 * Builds the home news feed adapter. The constructor maps view types 1 to 6 to layouts and
 * holders, and site configuration chooses the layout for horizontal video (1) and vertical video
 * (2) rows. Items are keyed by id, and each item's display properties are looked up by that same
 * id in a map supplied by callers, with a fresh bean as the fallback. A single card style set by
 * callers applies to every item.
 */
package app.news.adapter;

import android.content.Context;

import app.integral.SiteConfig;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsHjVerticalVideoHolder;
import com.dravator.basic.core.holder.NewsHorizontalVideoHolder;
import com.dravator.basic.core.holder.NewsVerticalVideoHolder;
import com.dravator.basic.core.holder.ServiceStyleItemHolder;
import com.dravator.basic.core.holder.TopicHorizontalItemHolder;
import com.dravator.basic.core.holder.TopicHorizontalItemNoStrokeHolder;
import com.dravator.basic.core.holder.TopicWithPicContentHolder;
import com.dravator.basic.core.holder.TwoShortVideoImgHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;

import java.util.HashMap;
import java.util.List;

public class HomeNewsAdapter extends MultiItemRecyclerAdapter<NewsItemBean, XYBaseViewHolder> {

    /**
     * Keyed by news item id; null is allowed and makes every lookup fall back to a new bean.
     */
    public HashMap<String, NewsPropertiesBean> propertiesMap;
    public int viewMode;
    /**
     * Returned for every item by getCardStyle, whatever the item.
     */
    public int cardStyle;

    public HomeNewsAdapter(Context context) {
        super(context);

        // Type 1 always uses NewsHorizontalVideoHolder; the flag only switches its layout.
        if (SiteConfig.useAltHorizontalVideoLayout()) {
            registerItemType(1, R.layout.news_item_horizontal_video_cqlj, NewsHorizontalVideoHolder.class);
        } else {
            registerItemType(1, R.layout.news_item_horizontal_video, NewsHorizontalVideoHolder.class);
        }

        // Type 2 takes the layout and holder of the first site flag in this chain that is on, and
        // falls back to the default vertical video row.
        if (SiteConfig.useAltVerticalVideoLayout()) {
            registerItemType(2, R.layout.news_item_vertical_video_aq, NewsVerticalVideoHolder.class);
        } else if (SiteConfig.useCustomVerticalVideoHolder()) {
            registerItemType(2, R.layout.news_item_vertical_video_hj, NewsHjVerticalVideoHolder.class);
        } else if (SiteConfig.useTwoShortVideoImgHolder()) {
            registerItemType(2, R.layout.news_item_vertical_video_wdxc, TwoShortVideoImgHolder.class);
        } else if (SiteConfig.useCustomVerticalVideoHolder()) {
            registerItemType(2, R.layout.news_item_vertical_video_hj, NewsHjVerticalVideoHolder.class);
        } else {
            registerItemType(2, R.layout.news_item_vertical_video, NewsVerticalVideoHolder.class);
        }
        // Types 3 and 6 share one layout and differ only in holder, the second one drawing no
        // stroke.
        registerItemType(3, R.layout.news_item_horizontal_video, TopicHorizontalItemHolder.class);
        registerItemType(6, R.layout.news_item_horizontal_video, TopicHorizontalItemNoStrokeHolder.class);
        registerItemType(4, R.layout.item_topic_with_pic, TopicWithPicContentHolder.class);
        registerItemType(5, R.layout.service_style_card_item, ServiceStyleItemHolder.class);
    }

    @Override
    public void bindItem(XYBaseViewHolder holder, int position, NewsItemBean item) {
        super.bindItem(holder, position, item);
    }

    @Override
    public String getItemKey(NewsItemBean item) {
        // Rows are identified by item id, so two items with the same id share one key.
        return item.getId();
    }

    /**
     * When the map is missing or has no entry, a new bean built from the id is returned but not
     * stored. Each such call yields a separate object, and changes made to it are not kept in the
     * map.
     */
    public NewsPropertiesBean getNewsProperties(NewsItemBean mItem) {
        final HashMap<String, NewsPropertiesBean> propertiesMap = getPropertiesMap();
        if (propertiesMap != null) {
            NewsPropertiesBean cloneBean = propertiesMap.get(mItem.getId());
            if (cloneBean != null) {
                return cloneBean;
            }
        }
        return new NewsPropertiesBean(mItem.getId());
    }

    public HashMap<String, NewsPropertiesBean> getPropertiesMap() {
        return propertiesMap;
    }

    @Override
    public int getCardStyle(NewsItemBean newsItemBean) {
        return cardStyle;
    }

    /** Shares the map when it is a HashMap (the list adapters' own), else a copy of it. */
    public void setPropertiesMap(java.util.Map<String, NewsPropertiesBean> propertiesMap) {
        // A null map is passed straight through, which clears the current map.
        setPropertiesMap(propertiesMap == null || propertiesMap instanceof HashMap
                ? (HashMap<String, NewsPropertiesBean>) propertiesMap : new HashMap<>(propertiesMap));
    }

    public void setPropertiesMap(HashMap<String, NewsPropertiesBean> propertiesMap) {
        this.propertiesMap = propertiesMap;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void setCardStyle(int cardStyle) {
        this.cardStyle = cardStyle;
    }

    /** Shows the list in place of the current rows. */
    public void setDataList(List<NewsItemBean> list) {
        setItems(true, list);
    }
}
