/*
 * Binds one card of a horizontal topic list owned by a HomeNewsAdapter. It sets text colours for
 * night or day mode and picks the background shape from the round-image setting. It then loads a
 * 16:9 cover with squared bottom corners, sets the title and an optional source, and shows the
 * publish time in the site's configured format.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.NightModeManager;

import app.address.DateUtils2;
import app.integral.SiteConfig;

import app.news.adapter.HomeNewsAdapter;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

public class TopicHorizontalItemHolder extends BaseItemHolder<HomeNewsAdapter, XYBaseViewHolder, NewsItemBean> {

    /**
     * Read once, when the holder is constructed, so later changes to the site flag are not seen by
     * this instance. When the flag is true, the source name stays hidden.
     */
    private final boolean isZssm = SiteConfig.isSourceNameHidden();

    public TopicHorizontalItemHolder(HomeNewsAdapter adapter) {
        super(adapter);
    }

    public int getItemBgRes() {
        // The round-image setting picks the rounded background shape; otherwise the zero-corner
        // variant is used.
        int itemType = BaseApplication.instance().isRoundImg() ? R.drawable.shape_horizontal_video_bg : R.drawable.shape_horizontal_video_bg_corners_0;
        return itemType;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
        TextView titleTxt = holder.getTextView(R.id.tv_title);
        TextView tvTime = holder.getTextView(R.id.tv_time);
        TextView tvSource = holder.getTextView(R.id.tv_source);
        // Colours are set on every bind because a recycled view may still carry the colours of the
        // other mode.
        if (NightModeManager.getInstance().isNightMode()) {
            titleTxt.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_dd));
            tvTime.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_66));
            tvSource.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_66));
        } else {
            titleTxt.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_22));
            tvTime.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_99));
            tvSource.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_99));
        }

        holder.getView(R.id.recommend_layout).setBackgroundResource(getItemBgRes());

        holder.setVisibility(R.id.iv_play, View.GONE);
        holder.setImgView(R.id.iv_pic, item.getCarouselImgUrl(), R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
        RCImageView imageView = (RCImageView) holder.getView(R.id.iv_pic);
        // Only the bottom corners are set to 0; the top corners keep the radius configured on the
        // view.
        imageView.setBottomLeftRadius(0);
        imageView.setBottomRightRadius(0);
        holder.setText(R.id.tv_title, item.getTitle());
        String sourceName = item.getSourceName();
        // The source is shown only when the flag is off and the name is non-empty; otherwise the
        // view is GONE.
        if (!isZssm && !TextUtils.isEmpty(sourceName)) {
            tvSource.setVisibility(View.VISIBLE);
            tvSource.setText(sourceName);
        } else {
            tvSource.setVisibility(View.GONE);
        }
        // The short format wins when both flags are set. When neither is set, this bind does not
        // write the time text.
        if (SiteConfig.isShortTimeFormat()) {
            holder.setText(R.id.tv_time, DateUtils2.formatShortTime(item.getPublishTime()));
        } else if (SiteConfig.isFullTimeFormat()) {
            holder.setText(R.id.tv_time, DateUtils2.formatTime(item.getPublishTime(), false));
        }
    }
}
