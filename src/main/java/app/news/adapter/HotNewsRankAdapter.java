/*
 * Lists hot news titles with a rank badge image for the first five entries of the data list, and
 * an invisible badge for the rest.
 */
package app.news.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import recycler.BaseRecyclerAdapter;
import app.integral.IconLoader;

public class HotNewsRankAdapter extends BaseRecyclerAdapter<NewsItemBean, BaseViewHolder> {

    public HotNewsRankAdapter() {
        super(R.layout.item_dong_guan_hot);
    }

    @Override
    public void convert(BaseViewHolder helper, NewsItemBean item) {
        ImageView imageView = helper.getView(R.id.iv_img);
        // Visibility is reset first, because a recycled view may still be INVISIBLE from a
        // lower-ranked row.
        imageView.setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_title, item.getTitle());
        // Rank comes from indexOf, which uses equals and returns the first match. An item equal to
        // an earlier one therefore shows the earlier badge, and an item not in the list gives -1
        // and falls to default.
        int pos = getData().indexOf(item);
        switch (pos) {
            case 0:
                IconLoader.loadIcon(imageView, "icon_dg_hot_1.png");
                break;
            case 1:
                IconLoader.loadIcon(imageView, "icon_dg_hot_2.png");
                break;
            case 2:
                IconLoader.loadIcon(imageView, "icon_dg_hot_3.png");
                break;
            case 3:
                IconLoader.loadIcon(imageView, "icon_dg_hot_4.png");
                break;
            case 4:
                IconLoader.loadIcon(imageView, "icon_dg_hot_5.png");
                break;
            default:
                imageView.setVisibility(View.INVISIBLE);
        }
    }

}
