/*
 * Binds one live-stream tile from the item's MediaBean. It fills in the streamer's name, praise
 * icon and count, an HTML-parsed title and a formatted publish time, then a cover image with an
 * avatar fallback. Last, a status badge is chosen from castState. isSelf is read from the adapter
 * once at construction and decides whether the exception notice can appear. The view fields are
 * looked up again on every bind and used only within that bind.
 */
package com.dravator.basic.core.holder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import app.common.ImageLoader;

import app.news.adapter.NewsReporterLiveAdapter;

import app.address.DateUtils2;

public class NewsReporterLiveHolder extends BaseItemHolder<NewsReporterLiveAdapter, XYBaseViewHolder, NewsItemBean> {

    private NewsReporterLiveAdapter adapter;
    private ImageView ivPic;
    private ImageView ivStatus;
    private TextView tvStatus;
    private TextView tvCount;
    private ImageView ivAvatar;
    private TextView tvName;
    private ImageView ivLike;
    private TextView tvLike;
    /**
     * Copied once in the constructor, so a later change to the adapter's self mode does not reach
     * an existing holder.
     */
    private boolean isSelf;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvException;
    /**
     * Taken from the media bean on each bind and read by the status switch.
     */
    private int castState;

    public NewsReporterLiveHolder(NewsReporterLiveAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
        this.isSelf = adapter.isSelfMode();
    }

    private String getString(XYBaseViewHolder holder, int resId) {
        return holder.getContext().getResources().getString(resId);
    }

    @Override
    public void bindData(final XYBaseViewHolder holder, NewsItemBean bean, int position) {
        final MediaBean mediaBean = bean.getMediaBean();
        // A bean without media returns before any view lookup, so a recycled row keeps the content
        // of its previous item.
        if (mediaBean == null) return;
        castState = mediaBean.getCastState();
        ivPic = (ImageView) holder.getView(R.id.iv_pic);
        ivStatus = holder.getImageView(R.id.iv_status);
        tvStatus = holder.getTextView(R.id.tv_status);
        tvCount = holder.getTextView(R.id.tv_count);
        ivAvatar = holder.getImageView(R.id.iv_avatar);
        tvException = holder.getTextView(R.id.tv_exception);
        tvName = holder.getTextView(R.id.tv_name);
        ivLike = holder.getImageView(R.id.iv_like);
        tvLike = holder.getTextView(R.id.tv_like);
        tvTitle = holder.getTextView(R.id.tv_title);
        tvTime = holder.getTextView(R.id.tv_time);
        //主播信息
        tvName.setText(mediaBean.getMediaName());
        // Praise flag 1 selects the selected like icon; any other value shows the white one.
        ivLike.setImageResource(mediaBean.getIsPraise() == 1 ? R.drawable.ic_live_like_selected : R.drawable.ic_white_praise);
        tvLike.setText(String.valueOf(mediaBean.getPraiseCount()));
        // An empty title leaves tvTitle untouched.
        if (!TextUtils.isEmpty(mediaBean.getTitle())) {
            // A plain substring replace applied before HTML parsing, e.g. color='red' becomes
            // color='#4385F4'; it acts wherever those three letters occur in the title.
            if (mediaBean.getTitle().contains("red")) {
                tvTitle.setText(Html.fromHtml((mediaBean.getTitle().replace("red", "#4385F4"))));
            } else {
                tvTitle.setText(Html.fromHtml((mediaBean.getTitle())));
            }
        }
        tvTime.setText(DateUtils2.formatDate(mediaBean.getLastpublishTime(), false));

        ImageLoader.loadAvatar(3, holder.getContext(), ivAvatar, mediaBean.getMediaHeadImg());
        // The small cover takes priority over the full cover. When either one loads, the avatar is
        // hidden. Only when both are empty does the default 9:16 image show, with the avatar made
        // visible.
        if (!TextUtils.isEmpty(mediaBean.getCoverImg_s())) {
            ImageLoader.loadCover(7, holder.getContext(), ivPic, mediaBean.getCoverImg_s(), R.drawable.vc_default_image_9_16, R.drawable.vc_default_image_9_16);
            ivAvatar.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(mediaBean.getCoverImg())) {
            ImageLoader.loadCover(7, holder.getContext(), ivPic, mediaBean.getCoverImg(), R.drawable.vc_default_image_9_16, R.drawable.vc_default_image_9_16);
            ivAvatar.setVisibility(View.GONE);
        } else {
            holder.setImgViewResource(R.id.iv_pic, R.drawable.vc_default_image_9_16);
            ivAvatar.setVisibility(View.VISIBLE);
        }
        //状态
        switch (castState) {
            case 0:
            case 1:
            case 3:
            case 4:
                tvException.setVisibility(View.INVISIBLE);
                ivStatus.setImageResource(R.drawable.ic_live_living);
                tvStatus.setText(R.string.live_living);
                // only the owner sees why the stream is not playing
                if (isSelf) {
                    // For the owner, state 1 shows the forbid notice and states 3 and 4 the pause
                    // notice; state 0 keeps it invisible.
                    if (castState == 1
                            || castState == 3
                            || castState == 4
                    ) {
                        tvException.setVisibility(View.VISIBLE);
                        tvException.setText(castState == 1 ? R.string.live_forbid : R.string.live_pause);
                    }
                }
                break;
            case 2:
            case 5:
                tvException.setVisibility(View.INVISIBLE);
                ivStatus.setImageResource(R.drawable.ic_live_finished);
                tvStatus.setText(R.string.live_finished);
                // Only this branch changes tvCount visibility; the living branch does not set it.
                tvCount.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }
}
