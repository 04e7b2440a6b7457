/*
 * Shows a hot-news list in which each title may carry a rank badge. Only entries at indexes 0 to 4
 * get badges 1 to 5; every later entry keeps its image slot but hides it.
 */
package app.news.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import recycler.BaseRecyclerAdapter;

public class FlashHotAdapter extends BaseRecyclerAdapter<NewsItemBean, BaseViewHolder> {

    public FlashHotAdapter() {
        super(R.layout.item_news_flash_hot);
    }

    @Override
    public void convert(BaseViewHolder helper, NewsItemBean item) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        // Visibility is reset on every bind, because a recycled view may still be INVISIBLE from a
        // row past the fifth.
        ivImg.setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_title, item.getTitle());
        // The rank is the first index in getData() of an item equal to this one, found by indexOf,
        // not the holder's position. An item equal to an earlier one therefore shows that earlier
        // rank.
        int index = getData().indexOf(item);
        int resId = 0;
        // 前五条显示排名图标，其余隐藏
        switch (index) {
            case 0:
                resId = R.drawable.icon_flash_hot_1;
                break;
            case 1:
                resId = R.drawable.icon_flash_hot_2;
                break;
            case 2:
                resId = R.drawable.icon_flash_hot_3;
                break;
            case 3:
                resId = R.drawable.icon_flash_hot_4;
                break;
            case 4:
                resId = R.drawable.icon_flash_hot_5;
                break;
            default:
                // INVISIBLE, unlike GONE, keeps the image's space in the layout.
                ivImg.setVisibility(View.INVISIBLE);
                break;
        }
        if (resId != 0) {
            ivImg.setImageResource(resId);
        }

    }
}
