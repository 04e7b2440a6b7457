/*
 * Binds news items as interaction list rows that show the title, a labelled publish time and a
 * cover image resized to a 16:9 ratio before it is loaded.
 */
package app.news.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

import address.ImageSizeHelper;
import app.common.ImageLoader;
import app.address.DateUtils2;
import recycler.BaseRecyclerAdapter;

public class InteractionListAdapter extends BaseRecyclerAdapter<NewsItemBean, BaseViewHolder> {

    public InteractionListAdapter(List<NewsItemBean> list) {
        super(R.layout.item_sgy_hdzq_list, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, NewsItemBean newsItemBean) {
        // A null item binds nothing, so a recycled row keeps the text and image from its previous
        // item.
        if (newsItemBean != null) {
            baseViewHolder.setText(R.id.tv_title, newsItemBean.getTitle());
            // formatTime gets false as its second argument, and its result follows a fixed label.
            baseViewHolder.setText(R.id.tv_time, "发布时间 " + DateUtils2.formatTime(newsItemBean.getPublishTime(), false));
            ImageView imageView = baseViewHolder.getView(R.id.iv_img);
            // The resize happens on every bind, before the load, so the cover is loaded into a
            // view that already has the ratio size.
            ImageSizeHelper.getInstance().applyRatioSize(getContext(), imageView, 2, "16:9", 53);
            ImageLoader.load(1, getContext(), imageView, newsItemBean.getMCoverImg_s());
        }
    }
}
