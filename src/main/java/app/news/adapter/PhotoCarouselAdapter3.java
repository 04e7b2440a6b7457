/*
 * Binds the card icons of a multi-channel page: each card shows a cover image and a shortened
 * title, drawn as selected or gray. The selected card is held in selectedIndex. A full bind
 * compares the holder's position with selectedIndex, while a payload bind compares it with the
 * Integer payload. This lets notifyItemChanged, with a position as payload, redraw a card's
 * selection state through convertPayloads.
 */
package app.news.adapter;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;

import java.util.List;

import recycler.BaseRecyclerAdapter;
import app.common.ImageLoader;

public class PhotoCarouselAdapter3 extends BaseRecyclerAdapter<PhotoCarouselCardBean, BaseViewHolderKt> {

    public int selectedIndex = 0;

    public PhotoCarouselAdapter3() {
        super(R.layout.news_item_multi_channel_channel);
    }

    @Override
    public void convert(@NonNull BaseViewHolderKt helper, PhotoCarouselCardBean item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        ImageLoader.loadImage(0, getContext(), iv_img, item.getCoverImg_s(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);

        TextView tv_title = helper.getView(R.id.tv_title);
        String title = item.getTitle();

        if (!TextUtils.isEmpty(title)) {
            // Titles of five or more characters become their first five characters plus "...". For
            // example, "ABCDEFG" shows "ABCDE...", and a five-character title also gets the
            // ellipsis.
            String titleS = title.length() >= 5 ? title.substring(0, 5) + "..." : title;
            tv_title.setText(titleS);
        }

        updateItemState(helper, item, selectedIndex);
    }

    @Override
    public void convertPayloads(@NonNull BaseViewHolderKt helper, PhotoCarouselCardBean item, @NonNull List<?> payloads) {
        super.convertPayloads(helper, item, payloads);
        // Payloads that are not Integer are skipped. When several Integers arrive, each is applied
        // in turn, so the last one decides the final state.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    updateItemState(helper, item, (Integer) payload);
                }
            }
        }
    }

    public final void updateItemState(BaseViewHolderKt helper, PhotoCarouselCardBean item, int currentSelected) {
        ConstraintLayout cl_root = helper.getView(R.id.cl_root);
        TextView tv_title = helper.getView(R.id.tv_title);
        ImageView iv_img = helper.getView(R.id.iv_img);
        // For the selected card, the value from getThemeColorResId is passed to the background
        // drawable's color filter and to setTextColor, and the image gets a transparent filter.
        // Every other card gets the gray background, with black_p50 applied to both the text and
        // the image tint.
        if (helper.getItemPosition() == currentSelected) {
            int colorResId = AppThemeInstance.getInstance().getThemeColorResId();
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_multi_channel_bg);
            if (drawable != null) {
                drawable.setColorFilter(colorResId, PorterDuff.Mode.SRC_ATOP);
            }
            cl_root.setBackground(drawable);

            tv_title.setTextColor(colorResId);

            iv_img.setColorFilter(ContextCompat.getColor(getContext(), R.color.transparent));
        } else {
            cl_root.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_multi_channel_gray_bg));
            int grayColor = ContextCompat.getColor(getContext(), R.color.black_p50);
            tv_title.setTextColor(grayColor);
            iv_img.setColorFilter(grayColor);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyItemChanged(index, index);
    }

}
