package app.news.adapter;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.ActivityCountdownPageTurningHolder;
import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.HeaderLeaderTopicHolder;
import com.dravator.basic.core.holder.MiddleNav1Holder;
import com.dravator.basic.core.holder.MiddleNav2Holder;
import com.dravator.basic.core.holder.NewsTodayHolder;
import com.dravator.basic.core.holder.PageTurningMiddleNavHolder;
import com.dravator.basic.core.holder.TopNewsStyle1Holder;
import com.dravator.basic.core.holder.TopNewsStyle2Holder;
import com.dravator.basic.core.holder.TopNewsStyle3Holder;
import com.dravator.basic.core.holder.TopNewsStyle4Holder;
import com.dravator.basic.core.holder.TopNewsStyle5Holder;
import com.dravator.basic.core.holder.TopNewsStyle6Holder;
import com.dravator.basic.core.holder.TopNewsStyle7Holder;
import com.dravator.basic.core.holder.TopNewsStyle8Holder;
import com.dravator.basic.core.holder.TopNewsStyle9Holder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The header rows of a news list page (the rows on the banner and below it): one row per
 * {@link ChannelHeaderData}, whose type (20000, 20001 ...) says what the row shows (channel
 * navigation, service grid, top news, countdown card ...) and which holder draws it. A page keeps
 * at most one row of each type: setting a type's data again replaces that row in place.
 *
 * The row types are registered with registerHeaderType (type, row layout, holder class); data of a
 * type no holder is registered for is not shown (the row could not be drawn).
 */
public class ChannelHeaderAdapter extends MultiItemRecyclerAdapter<ChannelHeaderData, XYBaseViewHolder> {

    private ChannelBean channel;
    private int listMode;
    private final Map<String, NewsPropertiesBean> properties = new HashMap<>();

    /**
     * The header types with their rows: the pinned news by the list's span count (2 → 20001,
     * 4 → 20002, 7 → 20013 below the banner; 3 → 20007, 5 → 20009, 6 → 20010, 8 → 20022,
     * 9 → 20025, other → 20006 on it) in the top-news style of that number, and the channel's
     * sub-channels (20003, or 20008 for the default layout 1); the home page's today headlines
     * (20005), leader topics (20018) and activity countdown (20020); the page-turning channel rows of
     * the channels touzi, rencai, shequ (20014, 20015, 20016) and of 20019, and the community
     * plates (20017, the style 2 community home).
     */
    public ChannelHeaderAdapter(Context context) {
        super(context);
        registerHeaderType(20006, R.layout.news_header_top_news, TopNewsStyle1Holder.class);
        registerHeaderType(20001, R.layout.news_header_top_news, TopNewsStyle2Holder.class);
        registerHeaderType(20007, R.layout.news_header_top_news, TopNewsStyle3Holder.class);
        registerHeaderType(20002, R.layout.news_header_top_news, TopNewsStyle4Holder.class);
        registerHeaderType(20009, R.layout.news_header_top_news, TopNewsStyle5Holder.class);
        registerHeaderType(20010, R.layout.news_header_top_news, TopNewsStyle6Holder.class);
        registerHeaderType(20013, R.layout.news_header_top_news, TopNewsStyle7Holder.class);
        registerHeaderType(20022, R.layout.news_header_top_news, TopNewsStyle8Holder.class);
        registerHeaderType(20025, R.layout.news_header_top_news, TopNewsStyle9Holder.class);
        registerHeaderType(20003, R.layout.news_header_middle_nav, MiddleNav1Holder.class);
        registerHeaderType(20008, R.layout.news_header_middle_nav, MiddleNav2Holder.class);
        registerHeaderType(20005, R.layout.news_header_today, NewsTodayHolder.class);
        registerHeaderType(20018, R.layout.news_header_list, HeaderLeaderTopicHolder.class);
        registerHeaderType(20020, R.layout.news_header_countdown, ActivityCountdownPageTurningHolder.class);
        for (int type : new int[]{20014, 20015, 20016, 20017, 20019}) {
            registerHeaderType(type, R.layout.news_header_page_turning, PageTurningMiddleNavHolder.class);
        }
    }

    /** Registers the row layout and the holder of a header type. */
    public void registerHeaderType(int type, @LayoutRes int layoutResId, Class<? extends BaseItemHolder> holderClass) {
        registerItemType(type, layoutResId, holderClass);
    }

    /** Whether rows of this type can be drawn (a holder is registered for it). */
    public boolean isHeaderTypeRegistered(int type) {
        return holderClasses != null && holderClasses.get(type) != null;
    }

    // ---- the page's channel and list mode, read by the holders ----

    public void setChannel(ChannelBean channel) {
        this.channel = channel;
    }

    public ChannelBean getChannel() {
        return channel;
    }

    public void setListMode(int listMode) {
        this.listMode = listMode;
    }

    public int getListMode() {
        return listMode;
    }

    /** The list this adapter is attached to, or null. */
    public RecyclerView getRecyclerView() {
        return getRecyclerViewOrNull();
    }

    // ---- header rows ----

    /** The rows, in order (the adapter's own list: changes to it need a notify). */
    public List<ChannelHeaderData> getHeaderList() {
        return getData();
    }

    /** The position of the row of that type, or null when there is none. */
    @Nullable
    public Integer findHeaderPosition(int type) {
        List<ChannelHeaderData> list = getData();
        for (int i = 0; i < list.size(); i++) {
            ChannelHeaderData data = list.get(i);
            if (data != null && data.getType() == type) {
                return i;
            }
        }
        return null;
    }

    /**
     * Puts the row: replaces the row of the same type when replace is true and there is one
     * (redrawn in place), else appends it.
     */
    public void putHeader(boolean replace, ChannelHeaderData data) {
        if (data == null || !isHeaderTypeRegistered(data.getType())) {
            return;
        }
        Integer position = replace ? findHeaderPosition(data.getType()) : null;
        if (position != null) {
            getData().set(position, data);
            notifyItemChanged(position + getHeaderLayoutCount());
        } else {
            getData().add(data);
            notifyItemInserted(getData().size() - 1 + getHeaderLayoutCount());
        }
    }

    /** Sets the row of the data's type: replaces that row or appends it. */
    public void setHeaderData(ChannelHeaderData data) {
        putHeader(true, data);
    }

    /** Same as setHeaderData. */
    public void updateHeader(ChannelHeaderData data) {
        putHeader(true, data);
    }

    /** Same as setHeaderData. */
    public void addHeaderData(ChannelHeaderData data) {
        putHeader(true, data);
    }

    /** Removes the row(s) of that type. */
    public void removeByType(int type) {
        boolean removed = false;
        Iterator<ChannelHeaderData> it = getData().iterator();
        while (it.hasNext()) {
            ChannelHeaderData data = it.next();
            if (data != null && data.getType() == type) {
                it.remove();
                removed = true;
            }
        }
        if (removed) {
            notifyDataSetChanged();
        }
    }

    /** Same as removeByType. */
    public void removeHeader(int type) {
        removeByType(type);
    }

    /** Same as removeByType. */
    public void removeHeaderData(int type) {
        removeByType(type);
    }

    // ---- news properties (counts, praised / collected) of the news the rows show ----

    public void setPropertiesResult(NewsPropertiesResult result) {
        if (result == null || result.getList() == null) {
            return;
        }
        for (NewsPropertiesBean bean : result.getList()) {
            if (bean != null) {
                properties.put(bean.getBeanId() == null ? "" : bean.getBeanId(), bean);
            }
        }
        notifyItemRangeChanged(getHeaderLayoutCount(), getData().size(), NewsListAdapter.PAYLOAD_PROPERTIES);
    }

    /** The properties of the news with that id, or null when none came. */
    public NewsPropertiesBean getNewsProperties(String id) {
        return properties.get(id == null ? "" : id);
    }

    public Map<String, NewsPropertiesBean> getPropertiesMap() {
        return properties;
    }

    // ---- MultiItemRecyclerAdapter ----

    @Override
    public String getItemId(ChannelHeaderData item) {
        return item == null ? "" : String.valueOf(item.getType());
    }

    @Override
    public int getItemType(ChannelHeaderData item) {
        return item == null ? 0 : item.getType();
    }

    /** The look of the header block; its background is the list view's (null before attach). */
    public HeaderConfig getHeaderConfig() {
        RecyclerView view = getRecyclerView();
        return new HeaderConfig(view == null ? null : view.getBackground());
    }

    public static class HeaderConfig {
        private final android.graphics.drawable.Drawable background;

        public HeaderConfig(android.graphics.drawable.Drawable background) {
            this.background = background;
        }

        public android.graphics.drawable.Drawable getBackground() {
            return background;
        }
    }
}
