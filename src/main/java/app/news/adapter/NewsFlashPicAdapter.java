/*
 * Shows flash-news pictures with a title and an image sized to a configured aspect ratio.
 * channelId selects which cover image to take from each item. imageRatio sets the image's
 * ConstraintLayout ratio and also picks the default image from DefaultImageProvider. The load mode
 * comes from AppVariantConfig.
 */
package app.news.adapter;

import android.text.TextUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.address.DefaultImageProvider;
import app.common.ImageLoader;
import app.integral.AppVariantConfig;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class NewsFlashPicAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {
    public final String channelId;
    public final String imageRatio;

    public NewsFlashPicAdapter(String channelId, String imageRatio) {
        super(R.layout.item_news_flash_pic);
        this.channelId = channelId;
        this.imageRatio = imageRatio;
    }

    @Override
    public void convert(BaseViewHolder holder, NewsItemBean item) {
        holder.setText(R.id.tv_title, item.getTitle());

        RCImageView ivImg = holder.getView(R.id.iv_img);
        // A null or empty ratio keeps the layout's own ratio. A value such as "16:9" is
        // ConstraintLayout's width:height form, so the image height follows its width. The cast
        // requires the image's parent to be a ConstraintLayout.
        if (!TextUtils.isEmpty(imageRatio)) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) ivImg.getLayoutParams();
            lp.dimensionRatio = imageRatio;
            ivImg.setLayoutParams(lp);
        }

        int defaultRes = DefaultImageProvider.getInstance().getDefaultImage(imageRatio);
        ImageLoader.loadImageWithMode(getContext(), ivImg, AppVariantConfig.getImageLoadMode(), item.getChannelCoverImg(channelId), defaultRes);
    }
}
