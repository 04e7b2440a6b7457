/*
 * Binds a big-picture topic item in the news list. Of the per-type bind hooks inherited from
 * NewsViewHolder, only bindTopic fills in views here; the others are empty, and resetView defers
 * to the parent. bindTopic gives the first row a special background, limits the title to one line,
 * and loads the topic's cover through Glide. A listener on that load paints the image view's
 * background with either a blurred copy of the cover or, on failure, the placeholder.
 */
package com.dravator.basic.core.holder;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import app.common.ImageLoader;

import app.news.adapter.NewsListAdapter;

import app.integral.AppVariantConfig;

public class NewsBigPicBHTopicHolder extends NewsViewHolder {
    public NewsBigPicBHTopicHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void setAdapterType(XYBaseViewHolder holder, NewsItemBean item, int position) {

    }

    @Override
    public void bindArticle(XYBaseViewHolder holder, NewsItemBean item, int position) {

    }

    @Override
    public void bindLive(XYBaseViewHolder holder, NewsItemBean item, int position) {

    }

    @Override
    public void bindSubscribe(XYBaseViewHolder holder, NewsItemBean item, int position) {

    }

    @Override
    public void bindUar(XYBaseViewHolder holder, NewsItemBean item, int position) {

    }

    @Override
    public void bindActivity(XYBaseViewHolder holder, NewsItemBean item, int position) {

    }

    @Override
    public void bindTopic(XYBaseViewHolder holder, NewsItemBean item, int position) {
        RelativeLayout rlItemRoot = holder.getView(R.id.rl_item_root);
        // The background is cleared for every other position because a recycled view would
        // otherwise keep the first row's drawable.
        if (position == 0) {
            rlItemRoot.setBackground(ContextCompat.getDrawable(holder.getContext(), R.drawable.shape_top_news_5_bg));
        } else {
            rlItemRoot.setBackground(null);
        }
        NewsTopicBean topicBean = item.getTopicBean();
        TextView textView = holder.getTextView(R.id.tv_news_title);
        textView.setMaxLines(1);
        ImageView imageView = holder.findViewById(R.id.iv_news_pic);
        final int placeholderRes = R.drawable.vc_default_image_4_1;

        // The cache-only flag comes from ImageLoader for the current context. When it is set, a
        // cover that is not cached fails, and the failure branch below runs.
        Glide.with(holder.getContext())
                .asDrawable()
                .load(topicBean.getMCoverImg_s())
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.shouldLoadFromCacheOnly(holder.getContext())))
                .placeholder(placeholderRes)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        imageView.setBackgroundResource(placeholderRes);
                        // Returning false lets Glide carry on with its own failure handling for
                        // the target, while the placeholder background stays underneath.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Use a blurred copy of the loaded cover as the background
                        if (AppVariantConfig.isBlurBackgroundEnabled() && resource instanceof BitmapDrawable) {
                            try {
                                // fastBlur takes its scale from AppVariantConfig and a radius of
                                // 25. Any exception during the blur falls back to the placeholder
                                // as the background.
                                imageView.setBackground(new BitmapDrawable(ImageUtils.fastBlur(((BitmapDrawable) resource).getBitmap(), AppVariantConfig.getBlurScale(), 25f)));
                            } catch (Exception e) {
                                imageView.setBackgroundResource(placeholderRes);
                            }
                        }
                        // Returning false lets Glide still set the sharp cover into the image
                        // view, so the blurred copy appears only as the background behind it.
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void bindRadioTelevision(XYBaseViewHolder holder, NewsItemBean item, int position) {

    }

    @Override
    public void bindPartyNews(XYBaseViewHolder holder, NewsItemBean item, int position) {

    }

    @Override
    public void setVideoPlayBtnPosition(XYBaseViewHolder holder) {

    }

    @Override
    public void resetView(XYBaseViewHolder holder, NewsItemBean item, int position) {
        super.resetView(holder, item, position);
    }
}
