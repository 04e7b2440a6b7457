/*
 * Binds news items as short-video rows: a title, a play count shown only when it is positive, and
 * a cover resized to a 160:213 ratio before it is loaded.
 */
package app.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

import address.ImageSizeHelper;
import app.common.ImageLoader;
import app.common.StringUtils2;
import recycler.BaseRecyclerAdapter;

public class VideoListAdapter extends BaseRecyclerAdapter<NewsItemBean, BaseViewHolder> {
    public VideoListAdapter(List<NewsItemBean> list) {
        super(R.layout.item_sgy_dsp_list, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, NewsItemBean newsItemBean) {
        // A null item binds nothing, so a recycled row keeps its previous title, count and image.
        if (newsItemBean != null) {
            baseViewHolder.setText(R.id.tv_title, newsItemBean.getTitle());
            TextView textView = baseViewHolder.getView(R.id.tv_count);
            int count = newsItemBean.getVisitCount();
            // A count of zero or less hides the label with INVISIBLE rather than GONE, so the row
            // keeps the label's space and its layout does not shift.
            if (count > 0) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(StringUtils2.formatCount(count) + "次播放");
            } else {
                textView.setVisibility(View.INVISIBLE);
            }

            ImageView imageView = baseViewHolder.getView(R.id.iv_img);
            int width = 56;
            // This uses the same helper call as the interaction list, but with a 160:213 ratio and
            // 56 instead of 16:9 and 53.
            ImageSizeHelper.getInstance().applyRatioSize(getContext(), imageView, 2, "160:213", width);
            ImageLoader.load(1, getContext(), imageView, newsItemBean.getMCoverImg_s());
        }
    }
}
