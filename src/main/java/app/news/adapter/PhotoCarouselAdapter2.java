/*
 * Carousel pages that each show one cover image. The image is stretched with FIT_XY into a
 * ConstraintLayout box whose ratio comes from aspectRatios at ratioIndex. The corner radius is 8dp
 * when the site flag is set, 4dp otherwise.
 */
package app.news.adapter;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.ImageLoader;
import app.integral.SiteConfig;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;
import pager.PageAdapter;
import pager.PageViewHolder;

import java.util.List;

public class PhotoCarouselAdapter2 extends PageAdapter<PhotoCarouselCardBean> {
    public int ratioIndex;
    /**
     * ratioIndex picks one entry, for example 7 gives "16:9" and 3 gives "3:1". Valid indices are
     * 0 to 7; any other index makes bindItem throw ArrayIndexOutOfBoundsException.
     */
    public final static String[] aspectRatios = {"", "1:1", "2:1", "3:1", "3:2", "4:1", "5:1", "16:9"};

    public PhotoCarouselAdapter2(List<PhotoCarouselCardBean> items, int ratioIndex) {
        super(R.layout.news_item_photo_carousel, items);
        this.ratioIndex = ratioIndex;
    }

    /**
     * Only updates the field. Pages already bound keep their old ratio until they are bound again.
     */
    public void setRatioIndex(int ratioIndex) {
        this.ratioIndex = ratioIndex;
    }

    @Override
    public void bindItem(PageViewHolder holder, PhotoCarouselCardBean item) {
        RCImageView ivImg = holder.itemView.findViewById(R.id.iv_image);

        // FIT_XY stretches the image to fill the ratio box, so an image of a different shape is
        // distorted rather than cropped.
        ivImg.setScaleType(ImageView.ScaleType.FIT_XY);
        ivImg.setRadius(SizeUtils.dp2px(SiteConfig.isFlagSmallF() ? 8.0F : 4.0F));

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) ivImg.getLayoutParams();
        lp.dimensionRatio = aspectRatios[ratioIndex];
        ivImg.setLayoutParams(lp);
        ImageLoader.loadImage(0, holder.itemView.getContext(), ivImg, item.getCoverImg_s(), R.drawable.vc_default_image_empty, R.drawable.vc_default_image_empty);
    }
}
