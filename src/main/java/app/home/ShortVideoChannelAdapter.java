/*
 * Shows sub-channel names and marks the selected position with a tinted background and bold white
 * text; other rows get no background and black or white text depending on colorStyle.
 * setSelectedPosition rebinds only the old and new rows with a payload, and the payload convert
 * overload restyles them.
 */
package app.home;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import java.util.List;

import recycler.BaseRecyclerAdapter;

public class ShortVideoChannelAdapter extends BaseRecyclerAdapter<ChannelBean, BaseViewHolderKt> {
    /**
     * -1 means nothing is selected; the value is compared with the holder's adapter position.
     */
    public int selectedPosition = -1;
    /**
     * A value of 1 uses the theme color with black unselected text; any other value uses white_p20
     * with white unselected text.
     */
    public final int colorStyle;

    public ShortVideoChannelAdapter(List<ChannelBean> data) {
        this(data, 0);
    }

    public ShortVideoChannelAdapter(List<ChannelBean> data, int colorStyle) {
        super(R.layout.item_short_video_child_channel, data);
        this.colorStyle = colorStyle;
    }

    @Override
    public void convert(BaseViewHolderKt helper, ChannelBean item) {
        helper.setText(R.id.tvName, item.getName());
        updateItemStyle(helper);
    }

    @Override
    public void convert(BaseViewHolderKt helper, ChannelBean item, List<?> payloads) {
        // Restyles after the base handling so a payload-only rebind still updates background and
        // font.
        super.convert(helper, item, payloads);
        updateItemStyle(helper);
    }

    public final void updateItemStyle(BaseViewHolderKt helper) {
        TextView tvName = (TextView) helper.getView(R.id.tvName);
        if (helper.getItemPosition() == selectedPosition) {
            // Tints the background drawable before it is applied to the selected item
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_white20_8).mutate();
            // Only a GradientDrawable can be recolored; any other type is applied untinted.
            if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setColor(colorStyle == 1 ? AppThemeInstance.getInstance().getThemeColorResId() : ContextCompat.getColor(getContext(), R.color.white_p20));
            }
            tvName.setBackground(drawable);
            tvName.setTypeface(Typeface.DEFAULT_BOLD);
            tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            // Resource 0 removes a background left from an earlier selection on a recycled view.
            tvName.setBackgroundResource(0);
            tvName.setTypeface(Typeface.DEFAULT);
            tvName.setTextColor(ContextCompat.getColor(getContext(), colorStyle == 1 ? R.color.black : R.color.white));
        }
    }

    public void setSelectedPosition(int position) {
        int preSelectedPosition = selectedPosition;
        selectedPosition = position;
        // Each position is sent as a payload so the payload convert runs instead of a full bind.
        // Example: moving from 2 to 5 refreshes rows 2 and 5 only.
        notifyItemChanged(preSelectedPosition, preSelectedPosition);
        notifyItemChanged(position, position);
    }

}
