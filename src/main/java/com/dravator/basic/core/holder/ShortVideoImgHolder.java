/*
 * Binds a short-video item: cover image, title, play count, side spacers and, for live content, a
 * live badge or a cast-state icon. The cover is either blurred or loaded with Glide, and a failed
 * Glide load is retried on the main thread as a Bitmap into the same view. setNewsProperties reads
 * the play count from the adapter only when that adapter is a ShortVideoImgAdapter. It runs both
 * on a full bind and on a partial rebind carrying the PAYLOAD_PROPERTIES payload, so counts can
 * change without reloading the cover.
 */
package com.dravator.basic.core.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;

import java.util.List;

import app.common.StringUtils2;
import app.common.ImageLoader;

import app.news.adapter.MultiItemRecyclerAdapter;
import app.news.adapter.NewsListAdapter;
import app.news.adapter.ShortVideoImgAdapter;

import app.integral.SiteConfig;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class ShortVideoImgHolder extends BaseItemHolder<MultiItemRecyclerAdapter, XYBaseViewHolder, NewsItemBean> {

    public ShortVideoImgHolder(MultiItemRecyclerAdapter adapter) {
        super(adapter);
    }

    public void loadCoverImage(XYBaseViewHolder holder, NewsItemBean data) {
        // With blur enabled, the blurred path replaces the Glide load and its retry entirely.
        if (SiteConfig.isBlurCoverEnabled()) {
            holder.setImgBlur(R.id.iv_pic, data.getMCoverImg_s(), R.drawable.vc_default_image_16_9);
        } else {
            Glide.with(holder.getContext())
                    .load(data.getMCoverImg_s())
                    .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isOnlyFromCache(holder.getContext())))
                    .placeholder(R.drawable.vc_default_image_16_9)
                    .listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide set the image on the target as usual.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // 加载失败后在主线程改用 Bitmap 方式重新加载封面
                            Observable
                                    .just(0)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<Integer>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                        }

                                        @Override
                                        public void onNext(Integer integer) {
                                            Glide.with(holder.getContext())
                                                    .asBitmap()
                                                    .load(data.getMCoverImg_s())
                                                    .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isOnlyFromCache(holder.getContext())))
                                                    .placeholder(R.drawable.vc_default_image_16_9)
                                                    .into(holder.getImageView(R.id.iv_pic));
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                        }

                                        @Override
                                        public void onComplete() {
                                        }
                                    });

                            // Returning false still lets Glide pass the failure to the target, so
                            // the placeholder logic runs before the retry replaces it.
                            return false;
                        }
                    })
                    .into(holder.getImageView(R.id.iv_pic));
        }
    }

    public void setNewsProperties(XYBaseViewHolder itemHolder, NewsItemBean data, int position) {
        TextView tv_visit = itemHolder.getViewOrNull(R.id.tv_visit);
        MultiItemRecyclerAdapter adapter = getAdapter();
        // Only ShortVideoImgAdapter supplies properties; under any other adapter the play count
        // view is left as it was.
        if (adapter instanceof ShortVideoImgAdapter) {
            NewsPropertiesBean propertiesBean = ((ShortVideoImgAdapter) adapter).getProperties(data);
            if (null != tv_visit) {
                int readCount = propertiesBean.getReadCount();
                // A count of 0 hides the view; any other count is formatted by
                // StringUtils2.formatCount and followed by the 次播放 suffix.
                if (readCount == 0)
                    tv_visit.setVisibility(View.GONE);
                else {
                    tv_visit.setVisibility(View.VISIBLE);
                    tv_visit.setText(StringUtils2.formatCount(readCount)+"次播放");
                }
            }
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean data, int position) {
        holder.setSearchTextColor(AppThemeInstance.getInstance().getColorHex());
        loadCoverImage(holder, data);
        // The live badge and cast icon start hidden on every bind, so only content type 18 can
        // show either of them.
        holder.setVisibility(R.id.ll_living, false);
        holder.setVisibility(R.id.iv_cast_state, false);
        holder.setText(R.id.tv_content, data.getTitle());
        setNewsProperties(holder, data, position);
        // Even positions show the right spacer and odd positions the left one, so neighbouring
        // items get spacers on opposite sides.
        if (position % 2 == 0) {
            holder.setVisibility(R.id.v_left, View.GONE);
            holder.setVisibility(R.id.v_right, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.v_left, View.VISIBLE);
            holder.setVisibility(R.id.v_right, View.GONE);
        }
        if (data.getContentType() == 4
                || data.getContentType() == 13) {
            // 不显示直播状态
        } else if (data.getContentType() == 18) {
            // Content type 18 is expected to carry a media bean, because its cast state is read
            // without a check.
            int castState = data.getMediaBean().getCastState();
            switch (castState) {
                // States 0 and 3 show the live layout instead of an icon.
                case 0:
                case 3:
                    holder.setVisibility(R.id.ll_living, true);
                    holder.setVisibility(R.id.iv_cast_state, false);
                    break;
                // States 1, 2 and 5 show the live broadcast icon.
                case 1:
                case 2:
                case 5:
                    holder.setVisibility(R.id.ll_living, false);
                    holder.setVisibility(R.id.iv_cast_state, true);
                    holder.setImgViewResource(R.id.iv_cast_state, R.drawable.ic_show_live_broadcast);
                    break;
                // States 4, 6 and 7, and any state not listed, show the finished icon.
                case 4:
                case 6:
                case 7:
                default:
                    holder.setVisibility(R.id.ll_living, false);
                    holder.setVisibility(R.id.iv_cast_state, true);
                    holder.setImgViewResource(R.id.iv_cast_state, R.drawable.ic_show_live_finished);
                    break;
            }
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean data, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, data, position, payloads);
        // After the parent handles the payloads, only Integer payloads equal to PAYLOAD_PROPERTIES
        // refresh the play count here; all others are ignored.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    int type = (int) payload;
                    if (type == NewsListAdapter.PAYLOAD_PROPERTIES) setNewsProperties(holder, data, position);
                }
            }
        }
    }
}
