package adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;

import java.util.List;

import app.common.ImageLoader;
import pager.PageAdapter;

/**
 * The pages of a multi-channel card's photo carousel (NewsMultiChannelV2BaseHolder): each page
 * shows the item's cover at the card's picture ratio. The card's picRatio is either an index into
 * {@link #ASPECT_RATIOS} (as the photo carousel cards give it) or a "w:h" ratio; an empty or unknown
 * value keeps the layout's own ratio. A tap goes to the item click listener (PageAdapter).
 */
public class PhotoCarouselAdapter extends PageAdapter<PhotoCarouselCardBean> {

    /** Indexed by the card's picRatio. */
    public static final String[] ASPECT_RATIOS = {"", "1:1", "2:1", "3:1", "3:2", "4:1", "5:1", "16:9"};

    private String ratioIndex;

    public PhotoCarouselAdapter(List<PhotoCarouselCardBean> list, String ratioIndex) {
        super(list);
        this.ratioIndex = ratioIndex;
    }

    /** Pages bound after this call use the new ratio. */
    public void setRatioIndex(String ratioIndex) {
        this.ratioIndex = ratioIndex;
    }

    /** Replaces the pages' data and redraws them. */
    public void setNewData(List<PhotoCarouselCardBean> list) {
        setDataList(list);
    }

    @Override
    protected int getPageLayoutId(int viewType) {
        return R.layout.news_item_photo_carousel;
    }

    @Override
    protected void bindPage(@NonNull PageHolder holder, PhotoCarouselCardBean data, int realPosition) {
        ImageView image = holder.itemView.findViewById(R.id.iv_image);
        if (image == null) {
            return;
        }
        String ratio = dimensionRatio(ratioIndex);
        if (ratio != null && image.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) image.getLayoutParams();
            lp.dimensionRatio = ratio;
            image.setLayoutParams(lp);
        }
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.loadImage(0, holder.itemView.getContext(), image, data == null ? null : data.getCoverImg_s(),
                R.drawable.vc_default_image_empty, R.drawable.vc_default_image_empty);
        View title = holder.itemView.findViewById(R.id.tv_title);
        if (title instanceof android.widget.TextView) {
            String text = data == null ? null : data.getTitle();
            ((android.widget.TextView) title).setText(text);
            title.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    /** The dimension ratio ("w:h") picRatio stands for, or null to keep the layout's. */
    public static String dimensionRatio(String picRatio) {
        if (TextUtils.isEmpty(picRatio)) {
            return null;
        }
        if (picRatio.contains(":")) {
            return picRatio;
        }
        try {
            int index = Integer.parseInt(picRatio.trim());
            if (index > 0 && index < ASPECT_RATIOS.length) {
                return ASPECT_RATIOS[index];
            }
        } catch (NumberFormatException ignored) {
        }
        return null;
    }
}
