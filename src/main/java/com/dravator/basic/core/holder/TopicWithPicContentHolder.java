/*
 * Binds one HomeNewsAdapter item as a picture card. Time and source text are grey, a different
 * shade in night mode. The time is hidden by an app variant flag, and the source is hidden on the
 * Zssm site or when empty. The cover is loaded with a 16:9 placeholder and a blurred backdrop, and
 * the title is marked read by item id.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.integral.AppVariantConfig;
import app.address.DateUtils2;
import app.integral.ReadStatusUtil;
import app.integral.SiteConfig;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.news.adapter.HomeNewsAdapter;
import app.common.NightModeManager;

public class TopicWithPicContentHolder extends BaseItemHolder<HomeNewsAdapter, XYBaseViewHolder, NewsItemBean> {

    /**
     * Both flags are read once when the holder is built, so a change at runtime only affects
     * holders created afterwards.
     */
    private final boolean isZssm = SiteConfig.isZssm();
    private final boolean isHideTime = AppVariantConfig.isTopBannerVisible();

    public TopicWithPicContentHolder(HomeNewsAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder helper, NewsItemBean item, int position) {
        // A null item leaves the recycled row showing whatever it showed before.
        if (item == null) {
            return;
        }

        TextView tvTime = helper.getTextView(R.id.tv_time);
        TextView tvSource = helper.getTextView(R.id.tv_source);
        if (NightModeManager.getInstance().isNightMode()) {
            tvTime.setTextColor(ContextCompat.getColor(helper.getContext(), R.color.color_66));
            tvSource.setTextColor(ContextCompat.getColor(helper.getContext(), R.color.color_66));
        } else {
            tvTime.setTextColor(ContextCompat.getColor(helper.getContext(), R.color.color_99));
            tvSource.setTextColor(ContextCompat.getColor(helper.getContext(), R.color.color_99));
        }
        if (isHideTime) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(DateUtils2.formatTime(item.getPublishTime(), false));
        }

        String nickname = item.getSourceName();
        // The site flag hides the source even when a name is present.
        if (isZssm || TextUtils.isEmpty(nickname)) {
            tvSource.setVisibility(View.GONE);
        } else {
            tvSource.setVisibility(View.VISIBLE);
            tvSource.setText(nickname);
        }
        helper.setImgView(R.id.iv_pic, item.getMCoverImg_s(), R.drawable.vc_default_image_16_9);
        // The blur prefers the carousel image and falls back to the small cover that is also shown
        // above.
        helper.setImgBlur(R.id.iv_pic, TextUtils.isEmpty(item.getCarouselImgUrl()) ? item.getMCoverImg_s() : item.getCarouselImgUrl());

        RCImageView cover = (RCImageView) helper.getView(R.id.iv_pic);
        // Only the bottom corners are squared; the top radii keep whatever the view already has.
        cover.setBottomLeftRadius(0);
        cover.setBottomRightRadius(0);
        helper.setText(R.id.tv_title, item.getTitle());
        // Runs after the title text is set, so the read state applies to this item's title.
        ReadStatusUtil.markAsRead((TextView) helper.getView(R.id.tv_title), item.getId());
    }
}
