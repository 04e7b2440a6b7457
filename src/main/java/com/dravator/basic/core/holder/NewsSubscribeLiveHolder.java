/*
 * Binds a live-broadcast list entry from the item's MediaBean. It fills in the publisher header
 * (avatar, name, verified mark, follow button), the cover picture or fallback avatar, the title,
 * the last-publish time and a live/finished badge. The badge depends on the cast state. Apart from
 * the paywall icon and the like views, which are set at the end in every case, everything is
 * touched only when the MediaBean is present. Follow clicks are handed to the adapter's item-view
 * click listener together with the bound position.
 */
package com.dravator.basic.core.holder;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.address.RouteNavigator;

import app.common.ImageLoader;
import user.UserManager;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.FollowButton;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import app.address.DateUtils2;

import app.news.adapter.NewsListAdapter;

/**
 * <p>类描述：直播</p>
 */
public class NewsSubscribeLiveHolder extends BaseItemHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean> {
    public NewsSubscribeLiveHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        MediaBean bean = newsItemBean.getMediaBean();
        ImageView ivSubscribeLogo = holder.getImageView(R.id.iv_subscribe_logo);
        ImageView ivAtlas = holder.getImageView(R.id.iv_atlas);
        TextView tvAtlas = holder.getTextView(R.id.tv_atlas);
        if (bean != null) {
            if (getAdapter().isHideSubscribeInfo()) {
                holder.setVisibility(R.id.ll_subscribe_info, View.GONE);
            } else {
                holder.setVisibility(R.id.ll_subscribe_info, View.VISIBLE);
            }
            int castState = bean.getCastState();
            // An empty head-image URL shows the circle placeholder directly. Otherwise the image
            // is loaded with the same placeholder for both the loading and the error state.
            if (TextUtils.isEmpty(bean.getMediaHeadImg())) {
                ivSubscribeLogo.setImageResource(R.drawable.ic_circle_replace);
            } else {
                ImageLoader.loadImage(3, ivSubscribeLogo.getContext(), ivSubscribeLogo, bean.getMediaHeadImg(), R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
            }
            // Tapping the publisher header opens that media's detail page.
            holder.getView(R.id.ll_subscribe_info).setOnClickListener(view -> {
                RouteNavigator.openMediaDetail(bean);
            });
            holder.setVisibility(R.id.ll_subscribe_info, getAdapter().isHideSubscribeInfo() ? View.GONE : View.VISIBLE);

            holder.setVisibility(R.id.iv_v, bean.getIsVipAuthentication() == 1 ? View.VISIBLE : View.GONE);
            TextView tvSubscribeName = holder.getTextView(R.id.tv_subscribe_name);
            tvSubscribeName.setText(bean.getMediaName());
            tvSubscribeName.setTextSize(16);
            tvSubscribeName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            TextView tvTime = holder.getTextView(R.id.tv_time);
            TextView tvLike = holder.getTextView(R.id.tv_like);
            ImageView ivLike = holder.getImageView(R.id.iv_like);

            TextView tvSubscribeRoomTitle = holder.getTextView(R.id.subscribe_live_title);
            holder.setImgViewCircle(R.id.subscribe_live_img, bean.getMediaHeadImg());
            String picUrl;
            // The small cover is preferred, and the full cover is used only when the small one is
            // empty.
            if (!TextUtils.isEmpty(bean.getCoverImg_s())) {
                picUrl = bean.getCoverImg_s();
            } else {
                picUrl = bean.getCoverImg();
            }
            holder.setImgView(R.id.iv_pic, picUrl, R.drawable.vc_default_image_9_16, R.drawable.vc_default_image_9_16);
            // When a cover URL exists, the circular avatar overlay is hidden. With no cover, the
            // avatar is shown so the tile is not left with only the default image.
            if (!TextUtils.isEmpty(picUrl)) {
                holder.setVisibility(R.id.subscribe_live_img, View.GONE);
            } else {
                holder.setVisibility(R.id.subscribe_live_img, View.VISIBLE);
            }
            holder.setText(R.id.subscribe_live_name, bean.getMediaName());
            ivLike.setImageDrawable(ContextCompat.getDrawable(ivLike.getContext(), bean.getIsPraise() == 1 ? R.drawable.ic_praise : R.drawable.ic_white_praise));//点赞
            tvLike.setText(String.valueOf(bean.getPraiseCount()));//点赞数
            tvTime.setText(DateUtils2.formatTime(bean.getLastpublishTime(), false));
            tvSubscribeRoomTitle.setText(bean.getTitle());
            FollowButton followBtn = holder.getView(R.id.follow_btn);
            // Checks whether the media belongs to the logged-in user, so the user is never offered
            // to follow themselves.
            boolean hasSub = UserManager.getInstance().isSelfMedia(bean.getMediaId());
            // The follow button appears only when all three hold: the adapter type is not 111, the
            // item comes from the same publish site, and the media is not the user's own. For
            // example, the user's own media in a type-110 adapter gets no button.
            if (getAdapter().getAdapterType() != 111 && newsItemBean.fromSamePublishSite() && !hasSub) {
                followBtn.setVisibility(View.VISIBLE);
            } else {
                followBtn.setVisibility(View.GONE);
            }
            // The button's followed look mirrors isSubScribe == 1, even when the button is hidden.
            followBtn.setFollowed(bean.getIsSubScribe() == 1);
            // Without an adapter-level listener, no click handler is set on the follow button in
            // this bind.
            if (getAdapter().getOnItemViewClickListener() != null) {
                holder.getView(R.id.follow_btn).setOnClickListener(v -> {
                    getAdapter().getOnItemViewClickListener().itemViewClick(getAdapter(), v, position);
                });
            }

            // Cast states 0, 1, 3 and 4 show the living badge, and 2 and 5 show the finished
            // badge. Any other value leaves the badge as it was from the view's previous bind.
            if (castState == 0 || castState == 1 || castState == 3 || castState == 4) {
                ivAtlas.setImageDrawable(ContextCompat.getDrawable(ivAtlas.getContext(), R.drawable.ic_live_living));
                tvAtlas.setText(R.string.live_living);
            } else if (castState == 2 || castState == 5) {
                ivAtlas.setImageResource(R.drawable.ic_live_finished);
                tvAtlas.setText(R.string.live_finished);
            }
        }
        // A paywall icon marks paid broadcasts (price above 0). A missing bean hides it.
        if (bean != null && bean.getPrice() > 0) {
            holder.getView(R.id.iv_paywall).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_paywall).setVisibility(View.GONE);
        }
        // The like count and icon are filled in above but are always hidden at the end of the
        // bind.
        holder.setVisibility(R.id.tv_like, View.GONE);
        holder.setVisibility(R.id.iv_like, View.GONE);
    }
}
