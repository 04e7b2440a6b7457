/*
 * Shows a card of activities as a swiping carousel over a blurred background taken from the
 * current activity's cover. bindData fills the carousel from the StyleCardBean's activity list,
 * creating the page adapter and page-change callback once per holder and reusing them on later
 * binds. The mDatas field is shared with that callback so it always reads the latest list. On each
 * page change, and once after binding, setImgBlurOnly loads the cover and sets a blurred copy as
 * the background of iv_bg.
 */
package com.dravator.basic.core.holder;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import app.address.RouteNavigator;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dravator.basic.core.R;
import com.dravator.carousel.CarouselView3;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardActivityBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import adapter.CarouselPageTransformer;
import carousel.StyleCardActivityPageAdapter;

import java.util.List;

import app.common.ImageLoader;

import pager.PageAdapter;

import app.news.adapter.NewsListAdapter;

import app.integral.SiteConfig;
import app.integral.AppVariantConfig;

/**
 * 活动列表
 */
public class NewsStyleCardActivityHolder extends NewsCardViewHolder {

    /**
     * Created on the first bind with activities and reused afterwards; its existence also marks
     * that the click listener, transformer and page callback are already registered.
     */
    private PageAdapter<StyleCardActivityBean> mAdapter;

    /**
     * Latest activity list, refreshed on every bind so the page callback indexes the current data
     * rather than the list from the first bind.
     */
    private List<StyleCardActivityBean> mDatas;

    public NewsStyleCardActivityHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * Loads the image only to use its blurred form as the view's background. The final target
     * ignores the loaded drawable, so the view's own image is not replaced on success. When
     * isCacheOnly is true, Glide reads only from its cache.
     */
    public void setImgBlurOnly(ImageView imageView, String url, int defaultPic) {
        Glide.with(imageView.getContext())
                .asDrawable()
                .load(url)
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isCacheOnly(imageView.getContext())))
                .placeholder(defaultPic)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure the default picture is set as the view's image, not its
                        // background.
                        imageView.setImageResource(defaultPic);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Only bitmap-backed results can be blurred; other drawable kinds leave
                        // the background unchanged.
                        if (resource instanceof BitmapDrawable) {
                            try {
                                // fastBlur uses AppVariantConfig.getAspectRatio() as its scale
                                // argument and 25 as its radius. If blurring throws, the default
                                // picture becomes the background.
                                imageView.setBackground(new BitmapDrawable(ImageUtils.fastBlur(((BitmapDrawable) resource).getBitmap(),
                                        AppVariantConfig.getAspectRatio(), 25f)));
                            } catch (Exception e) {
                                imageView.setBackgroundResource(defaultPic);
                            }
                        }
                        // Returning false lets Glide go on to deliver the result to the target.
                        return false;
                    }
                })
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                    }
                });
    }

    @Override
    public void bindData(XYBaseViewHolder XYBaseViewHolder, NewsItemBean newsItemBean, int position) {
        super.bindData(XYBaseViewHolder, newsItemBean, position);
        StyleCardBean bean = newsItemBean.getStyleCardBean();
        if (bean == null) {
            return;
        }
        List<StyleCardActivityBean> datas = bean.getActivityList();
        CarouselView3 carouselView = XYBaseViewHolder.getView(R.id.carousel);
        // Some sites use a 2000 ms play interval; otherwise the carousel keeps its own default.
        if (SiteConfig.isShortPlayDuration()) {
            carouselView.setPlayDuration(2000);
        }
        // Auto play is stopped before the pages are replaced and is restarted below only when
        // there is more than one activity.
        carouselView.stopAutoPlay();
        if (datas == null || datas.isEmpty()) {
            carouselView.setVisibility(View.GONE);
        } else {
            carouselView.setVisibility(View.VISIBLE);
            // The adapter, click handler and page callback are set up only once, so repeated binds
            // do not stack extra callbacks on the same carousel.
            if (mAdapter == null) {
                mAdapter = new StyleCardActivityPageAdapter(datas);
                mAdapter.setOnItemClickListener((v, position1) -> {
                    RouteNavigator.openWebUrl(XYBaseViewHolder.getContext(), v.getUrl());
                });
                carouselView.setPageTransformers(new CarouselPageTransformer());
                carouselView.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // getRealPosition maps the carousel's page position back to an index in
                        // the activity list, which matters once infinite paging is on.
                        int index = mAdapter.getRealPosition(position);
                        setImgBlurOnly(XYBaseViewHolder.getView(R.id.iv_bg),
                                mDatas.get(index).getActivityCover(), R.drawable.vc_default_image_3_1);
                    }
                });
            }
            mDatas = datas;
            mAdapter.setData(datas);
            carouselView.setPages(mAdapter);
            // A single activity neither loops nor auto plays. Two or more activities loop
            // endlessly and advance automatically.
            if (datas.size() > 1) {
                carouselView.startAutoPlay();
                carouselView.setInfinite(true);
            } else {
                carouselView.setInfinite(false);
            }
            // Sets the background from the first activity right away, so it is shown before any
            // page change.
            setImgBlurOnly(XYBaseViewHolder.getView(R.id.iv_bg),
                    datas.get(0).getActivityCover(), R.drawable.vc_default_image_3_1);
        }
    }
}
