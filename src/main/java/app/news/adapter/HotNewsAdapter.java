/*
 * Shows hot news rows as a fixed icon next to each item's title.
 */
package app.news.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.integral.IconLoader;
import recycler.BaseRecyclerAdapter;

public class HotNewsAdapter extends BaseRecyclerAdapter<NewsItemBean, BaseViewHolder> {
    public HotNewsAdapter() {
        super(R.layout.item_gui_yang_hot);
    }

    @Override
    public void convert(BaseViewHolder helper, NewsItemBean item) {
        ImageView ivImage = helper.getView(R.id.iv_img);

        // Every row loads the same named icon, so only the title differs between rows.
        IconLoader.loadIcon(ivImage, "icon_jia_xiu_gui_yang_hot_news.png");
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
