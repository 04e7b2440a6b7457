/*
 * Feeds short-video cover items into a list with one item type, whose layout and holder class
 * depend on the site's short-video style. It also keeps per-item properties that are fetched
 * separately. applyProperties merges the fetched beans into propertiesMap by id and asks bound
 * rows to refresh, and getProperties reads a given item's bean back from that map.
 */
package app.news.adapter;

import android.content.Context;

import app.integral.SiteConfig;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.ShortVideoImgHolder;
import com.dravator.basic.core.holder.TwoShortVideoImgHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;

import java.util.HashMap;
import java.util.List;

public class ShortVideoImgAdapter extends MultiItemRecyclerAdapter<NewsItemBean, XYBaseViewHolder> {

    public HashMap<String, NewsPropertiesBean> propertiesMap = new HashMap<>();

    public ShortVideoImgAdapter(Context context) {
        super(context);

        // All three branches register type 1, the only type getItemType returns, so one layout and
        // holder class serve every row.
        if (SiteConfig.isAltShortVideoStyle()) {
            registerItemType(1, R.layout.item_short_video_bh_img, ShortVideoImgHolder.class);
        } else if (SiteConfig.isTwoColumnShortVideoStyle()) {
            registerItemType(1, R.layout.item_short_video2_img, TwoShortVideoImgHolder.class);
        } else {
            registerItemType(1, R.layout.item_short_video_img, ShortVideoImgHolder.class);
        }
    }

    @Override
    public String getItemKey(NewsItemBean item) {
        // The item's id is its key, which is the same value propertiesMap is keyed by.
        return item.getId();
    }

    @Override
    public int getItemType(NewsItemBean item) {
        return 1;
    }

    public NewsPropertiesBean getProperties(NewsItemBean newsItemBean) {
        HashMap<String, NewsPropertiesBean> map = getPropertiesMap();
        if (map != null) {
            NewsPropertiesBean newsPropertiesBean = map.get(newsItemBean.getId());
            if (newsPropertiesBean != null) {
                return newsPropertiesBean;
            }
        }
        // When no bean is stored, a new one carrying only the item's id is returned. It is not put
        // into the map, so every such call builds a fresh bean.
        return new NewsPropertiesBean(newsItemBean.getId());
    }

    public HashMap<String, NewsPropertiesBean> getPropertiesMap() {
        return propertiesMap;
    }

    public void applyProperties(NewsPropertiesResult propertiesResult) {
        if (propertiesResult == null) {
            return;
        }
        List<NewsPropertiesBean> list = propertiesResult.getList();
        if (list == null || list.isEmpty()) {
            return;
        }
        // A later bean with the same id replaces an earlier one.
        for (NewsPropertiesBean propertiesBean : list) {
            propertiesMap.put(propertiesBean.getBeanId(), propertiesBean);
        }
        // A null or empty result returns before reaching this line, so no refresh is requested.
        // Otherwise the PAYLOAD_UPDATE payload is passed, so bound holders receive a partial bind
        // carrying that payload.
        notifyItemRangeChanged(getHeaderLayoutCount(), getItemCount(), NewsListAdapter.PAYLOAD_UPDATE);
    }
}
