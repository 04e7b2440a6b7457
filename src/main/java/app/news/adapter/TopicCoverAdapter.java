/*
 * Binds a topic cover card, setting the item's title as text and loading its carousel image at the
 * aspect ratio from AppVariantConfig.getAspectRatio().
 */
package app.news.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import recycler.BaseRecyclerAdapter;
import app.common.ImageLoader;
import app.integral.AppVariantConfig;

public class TopicCoverAdapter extends BaseRecyclerAdapter<NewsItemBean, BaseViewHolder> {
    public TopicCoverAdapter(Context context) {
        super(R.layout.item_hj_cover_topic);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, NewsItemBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getTitle());
        RCImageView iv_pic = helper.getView(R.id.iv_pic);
        // The ratio is read on each bind, and vc_default_image_16_9 is the default image whatever
        // ratio is configured.
        ImageLoader.loadImageWithRatio(getContext(), iv_pic, AppVariantConfig.getAspectRatio(), item.getCarouselImgUrl(), R.drawable.vc_default_image_16_9);
    }
}
