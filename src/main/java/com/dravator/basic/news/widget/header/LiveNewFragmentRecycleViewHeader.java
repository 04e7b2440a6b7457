/*
 * Builds the header of a live channel list: a preview section, an on-air section, a recommendation
 * section and a playback title, all tinted with the theme color. The constructor inflates the
 * layout, and initViews binds the views, click handlers and tints once. setNewsLiveMergeData then
 * stores each non-null result and calls refreshViews, which hides empty sections and builds new
 * adapters for the rest; the theme's preview style selects one of three preview layouts. Taps on
 * count labels and icons open list screens through RouteNavigator with the stored lists. Taps on
 * single items go through onItemClick, which stamps the channel on the item before opening it.
 */
package com.dravator.basic.news.widget.header;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.address.RouteNavigator;

import com.blankj.utilcode.util.i_2;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult2;
import com.dravator.basic.dao.model.response.news.NewsLiveMergeData2;
import com.dravator.basic.news.R;
import com.dravator.carousel.CarouselView3;
import com.dravator.carousel.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import app.common.AppUtils;
import app.common.DrawableLoader;

import app.decoration.SpaceItemDecoration;

import app.adapter.BannerAdapter;
import app.adapter.LivePreviewAdapter;
import app.adapter.OnLiveAdapter;
import app.adapter.PreviewAdapter;
import app.adapter.RecommendAdapter;

import app.image.ImageLoader;

import app.integral.SiteConfig;

import recycler.BaseRecyclerAdapter;

/**
 * 直播频道页列表的header
 */
public class LiveNewFragmentRecycleViewHeader extends LinearLayout implements OnItemClickListener<LiveNewBean> {


    /**
     * May be null. openLivePreviewList and onItemClick check it, while onOnLiveCountClick puts it
     * into the bundle as it is.
     */
    public ChannelBean channel;

    /**
     * True only when the latest playback result held a non-empty list. It controls whether the
     * playback title is shown.
     */
    public boolean hasPlayback;
    /**
     * Each list and total keeps its previous value when a later result for it is null, so
     * refreshViews can redraw data from an earlier call.
     */
    public List<LiveNewBean> livePreviewList;
    /**
     * Total taken from the result and shown in the count label. It is separate from the list size,
     * which the carousels cap at five pages.
     */
    public int livePreviewTotal;
    public List<LiveNewBean> liveOnList;
    public int liveOnTotal;
    public List<LiveNewBean> liveRecommendList;
    public ConstraintLayout previewLayout;
    public ConstraintLayout previewLayout2;
    public ConstraintLayout previewLayout3;
    public ConstraintLayout onLiveLayout;
    public ConstraintLayout recommendLayout;
    public TextView previewCountView;
    public TextView previewCountView2;
    public TextView previewCountView3;
    public TextView onLiveCountView;
    public CarouselView3 previewCarousel;
    public CarouselView3 previewCarousel3;
    public ImageView previewImage3;
    public CarouselView3 onLiveCarousel;
    public RecyclerView recommendRecycler;
    public RecyclerView previewRecycler2;
    public View themeBgView;
    public View themeBgView3;
    public TextView playbackTitleView;
    /**
     * Read once in the constructor and used directly as the color value in every tint, text color
     * and gradient.
     */
    public int themeColor;

    /**
     * Held in fields so the single page callback, which is registered once, always reads the
     * adapter from the latest refresh rather than the one that existed when it was created.
     */
    private BannerAdapter previewBannerAdapter3;
    private ViewPager2.OnPageChangeCallback previewPageCallback3;

    public LiveNewFragmentRecycleViewHeader(Context context, ChannelBean channel) {
        super(context);
        this.channel = channel;
        themeColor = AppThemeInstance.getInstance().getThemeColorResId();

        // Inflated into this LinearLayout before initViews, because initViews looks up the
        // inflated child views.
        inflate(context, R.layout.layout_live_new_preview_banner, this);
        initViews();
    }

    private void initViews() {
        ImageView iv_live = findViewById(R.id.iv_live);
        ImageView iv_preview = findViewById(R.id.iv_preview);
        previewLayout = findViewById(R.id.cl_live_preview);
        previewLayout2 = findViewById(R.id.cl_live_preview2);
        previewLayout3 = findViewById(R.id.cl_live_preview3);
        onLiveLayout = findViewById(R.id.cl_on_live);
        recommendLayout = findViewById(R.id.cl_recommend);
        previewCountView = findViewById(R.id.tv_live_preview_count);
        previewCountView2 = findViewById(R.id.tv_live_preview_count2);
        previewCountView3 = findViewById(R.id.tv_live_preview_count3);
        onLiveCountView = findViewById(R.id.tv_on_live_count);
        previewCarousel = findViewById(R.id.cv_live_preview);
        previewCarousel3 = findViewById(R.id.cv_live_preview3);
        previewImage3 = findViewById(R.id.rc_preview3);
        onLiveCarousel = findViewById(R.id.cv_on_live);
        recommendRecycler = findViewById(R.id.rl_recommend);
        previewRecycler2 = findViewById(R.id.rl_preview2);
        themeBgView = findViewById(R.id.v_theme_bg);
        themeBgView3 = findViewById(R.id.v_theme_bg3);
        playbackTitleView = findViewById(R.id.tv_live_playback_title);

        //region 点击事件
        iv_live.setOnClickListener(this::onBannerClick);
        // iv_live, iv_preview and all three preview count labels lead to openLivePreviewList. Only
        // the on-air count label opens a different screen.
        iv_preview.setOnClickListener(this::onPreviewImageClick);
        previewCountView.setOnClickListener(this::onPreviewCountClick);
        previewCountView2.setOnClickListener(this::onPreviewCount2Click);
        previewCountView3.setOnClickListener(this::onPreviewCount3Click);
        onLiveCountView.setOnClickListener(this::onOnLiveCountClick);
        //endregion

        //region 回看标志
        Drawable playbackDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_playback_blue);
        if (playbackDrawable != null) {
            // SRC_ATOP keeps the icon's shape and alpha while painting it with themeColor.
            playbackDrawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            playbackTitleView.setCompoundDrawablesWithIntrinsicBounds(playbackDrawable, null, null, null);
        }
        //endregion

        //region 直播预告2标志
        TextView livePreview2View = findViewById(R.id.tv_preview2);
        Drawable livePreview2Drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_live_preview2);
        if (livePreview2Drawable != null) {
            livePreview2Drawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            livePreview2View.setCompoundDrawablesWithIntrinsicBounds(livePreview2Drawable, null, null, null);
        }
        //endregion

        //region 正在直播标志
        TextView onLiveStateView = findViewById(R.id.tv_on_live_state);
        Drawable onLiveStateDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_on_live);
        if (onLiveStateDrawable != null) {
            onLiveStateDrawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            onLiveStateView.setCompoundDrawablesWithIntrinsicBounds(onLiveStateDrawable, null, null, null);
        }
        //endregion

        //region 推荐标志
        TextView recommendStateView = findViewById(R.id.tv_recommend_state);
        Drawable recommendStateDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_live_recommend);
        if (recommendStateDrawable != null) {
            recommendStateDrawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            recommendStateView.setCompoundDrawablesWithIntrinsicBounds(recommendStateDrawable, null, null, null);
        }
        //endregion

        //region 正在直播条数箭头
        Drawable arrow = ContextCompat.getDrawable(getContext(), R.drawable.ic_on_live_count_right);
        if (arrow != null) {
            arrow.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            onLiveCountView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
        }
        onLiveCountView.setTextColor(themeColor);
        //endregion

        //region 直播预告条数箭头
        arrow = ContextCompat.getDrawable(getContext(), R.drawable.ic_live_preview_count_right);
        // A fresh arrow drawable is loaded for the preview counts, and that one instance is set on
        // both count views, so they share its tint.
        if (arrow != null) {
            arrow.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            previewCountView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
            previewCountView2.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
        }
        // previewCountView3 is not styled here; refreshViews can give it white text and a white
        // arrow for style 3.
        previewCountView.setTextColor(themeColor);
        previewCountView2.setTextColor(themeColor);
        //endregion

        //region 标题图标着色
        ImageView iv_live_preview2 = findViewById(R.id.iv_live_preview2);
        // ImageView.setColorFilter(int) uses SRC_ATOP, which matches the drawable tints above.
        iv_live_preview2.setColorFilter(themeColor);
        ImageView iv_on_live_state = findViewById(R.id.iv_on_live_state);
        iv_on_live_state.setColorFilter(themeColor);
        ImageView iv_playback_blue = findViewById(R.id.iv_live_playback_title_bg);
        iv_playback_blue.setColorFilter(themeColor);
        ImageView iv_recommend_state = findViewById(R.id.iv_recommend_state);
        iv_recommend_state.setColorFilter(themeColor);
        // Same view as iv_preview, which was found at the start of this method.
        ImageView previewIcon = findViewById(R.id.iv_preview);
        previewIcon.setColorFilter(themeColor);
        //endregion
    }


    //region 各种点击事件的处理
    private void onBannerClick(View v) {
        //点击直播预告到直播预告列表
        openLivePreviewList();
    }

    private void onPreviewImageClick(View v) {
        //点击直播预告到直播预告列表
        openLivePreviewList();
    }

    private void onPreviewCountClick(View v) {
        //点击直播预告到直播预告列表
        openLivePreviewList();
    }

    private void onPreviewCount2Click(View v) {
        //点击直播预告到直播预告列表
        openLivePreviewList();
    }

    public final void onPreviewCount3Click(View v) {
        //点击直播预告到直播预告列表
        openLivePreviewList();
    }

    public final void onOnLiveCountClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("channel", channel);
        // The cast requires liveOnList to be an ArrayList or null at run time. The whole list goes
        // into the bundle, not only the five items shown in the carousel.
        bundle.putParcelableArrayList("liveOnList", (ArrayList<? extends Parcelable>) liveOnList);
        RouteNavigator.openPathWithBundle("/news/activity/LiveNewOnListActivity", bundle);
    }
    //endregion


    //region 接收数据并刷新界面
    public void setNewsLiveMergeData(NewsLiveMergeData2 newsLiveMergeData2) {
        NewsContentResult2 livePreviewListResult = newsLiveMergeData2.getLivePreviewListResult();
        NewsContentResult2 liveOnListResult = newsLiveMergeData2.getLiveOnListResult();
        NewsContentResult2 livePlaybackResult = newsLiveMergeData2.getLivePlaybackResult();
        NewsContentResult2 liveRecommendResult = newsLiveMergeData2.getLiveRecommendResult();
        if (livePreviewListResult != null) {
            livePreviewList = livePreviewListResult.getList();
            livePreviewTotal = livePreviewListResult.getTotal();
        }
        if (liveOnListResult != null) {
            liveOnList = liveOnListResult.getList();
            liveOnTotal = liveOnListResult.getTotal();
        }
        if (liveRecommendResult != null) {
            liveRecommendList = liveRecommendResult.getList();
        }
        // A playback result with an empty list gives false, the same as a missing result.
        hasPlayback = livePlaybackResult != null && livePlaybackResult.getList() != null && !livePlaybackResult.getList().isEmpty();
        refreshViews();
    }

    //资讯内容有变化的时候更新页面
    private void refreshViews() {
        if (hasPlayback) {
            playbackTitleView.setVisibility(VISIBLE);
        } else {
            playbackTitleView.setVisibility(GONE);
        }
        // When the preview list is empty, all three preview containers are hidden. Otherwise only
        // the container for the chosen style is made visible, and the other two are left as they
        // were.
        if (livePreviewList == null || livePreviewList.isEmpty()) {
            previewLayout.setVisibility(GONE);
            previewLayout2.setVisibility(GONE);
            previewLayout3.setVisibility(GONE);
        } else {
            // The style is read again on every refresh, so a change in theme settings takes effect
            // the next time data arrives.
            int livePreviewStyle = AppThemeInstance.getInstance().getLivePreviewStyle();
            if (livePreviewStyle == 3) {
                // The label shows livePreviewTotal, not the number of pages.
                previewCountView3.setText(String.format(AppUtils.getStringRes(R.string.live_count), livePreviewTotal));
                previewLayout3.setVisibility(VISIBLE);
                // White text, a white arrow and a theme gradient are applied only when neither
                // festive mode nor the white theme is on; otherwise these views keep their earlier
                // look.
                if (!AppThemeInstance.getInstance().isFestiveMode() && !AppThemeInstance.getInstance().isWhiteTheme()) {
                    TextView preview3Name = findViewById(R.id.tv_preview3);
                    preview3Name.setTextColor(Color.WHITE);
                    previewCountView3.setTextColor(Color.WHITE);
                    previewCountView3.setCompoundDrawablePadding(5);
                    Drawable whiteArrow = ContextCompat.getDrawable(getContext(), R.drawable.ic_right_arrow_white);
                    previewCountView3.setCompoundDrawablesWithIntrinsicBounds(null, null, whiteArrow, null);
                    // The gradient runs from top to bottom, from themeColor to the color returned
                    // by i_2.c for themeColor and 0.0F.
                    themeBgView3.setBackground(DrawableLoader.createGradient(GradientDrawable.Orientation.TOP_BOTTOM, themeColor, i_2.c(themeColor, 0.0F)));
                }
                // At most five previews become pages: a list of 8 gives subList(0, 5), and a list
                // of 3 gives all three. subList is a view backed by livePreviewList.
                BannerAdapter bannerAdapter = new BannerAdapter(livePreviewList.subList(0, Math.min(5, livePreviewList.size())));
                bannerAdapter.setOnItemClickListener(this);
                // Stored so the page callback and onCarouselClick work with this adapter.
                previewBannerAdapter3 = bannerAdapter;
                previewCarousel3.setPages(bannerAdapter);
                //翻页时同步预览图
                if (previewPageCallback3 == null) {
                    // Created and registered only once per header. Later refreshes only replace
                    // previewBannerAdapter3, so callbacks do not build up on the carousel.
                    previewPageCallback3 = new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageSelected(int position) {
                            super.onPageSelected(position);
                            // getRealPosition turns the carousel position into a page index. That
                            // index is saved as the current position, which onCarouselClick reads
                            // later, and it selects the cover from livePreviewList, whose first
                            // five items match the pages.
                            int i = previewBannerAdapter3.getRealPosition(position);
                            previewBannerAdapter3.setCurrentPosition(i);
                            //设置预览图
                            ImageLoader.with(getContext())
                                    .placeholder(R.drawable.vc_default_image_16_9)
                                    .load(livePreviewList.get(i).getCoverImg())
                                    .into(previewImage3);
                        }
                    };
                    previewCarousel3.addOnPageChangeCallback(previewPageCallback3);
                }
                // Looping is on only when there is more than one preview.
                previewCarousel3.setInfinite(livePreviewList.size() > 1);
                // A tap on the large preview image opens the item at the adapter's current
                // position, which is the page the callback selected last; before any page change
                // this is whatever the adapter starts with.
                previewImage3.setOnClickListener(v -> onCarouselClick(bannerAdapter, v));

                //设置预览图
                ImageLoader.with(getContext())
                        .placeholder(R.drawable.vc_default_image_16_9)
                        .load(livePreviewList.get(0).getCoverImg())
                        .into(previewImage3);
            } else if (livePreviewStyle == 1) {
                previewCountView.setText(String.format(AppUtils.getStringRes(R.string.live_count), livePreviewTotal));
                previewLayout.setVisibility(VISIBLE);

                // In this style the gradient background also requires SiteConfig.isFlagSmallE() to
                // return true.
                if (SiteConfig.isFlagSmallE() && !AppThemeInstance.getInstance().isFestiveMode()
                        && !AppThemeInstance.getInstance().isWhiteTheme()) {
                    themeBgView.setBackground(DrawableLoader.createGradient(GradientDrawable.Orientation.TOP_BOTTOM, themeColor, i_2.c(themeColor, 0.0F)));
                }
                // The same five-item cap as style 3, but there is no page callback and no separate
                // preview image.
                BannerAdapter bannerAdapter = new BannerAdapter(livePreviewList.subList(0, Math.min(5, livePreviewList.size())));
                bannerAdapter.setOnItemClickListener(this);
                previewCarousel.setPages(bannerAdapter);
                previewCarousel.setInfinite(livePreviewList.size() > 1);
            } else {
                // Any style other than 3 or 1 ends up here and shows a RecyclerView instead of a
                // carousel.
                previewCountView2.setText(String.format(AppUtils.getStringRes(R.string.live_count), livePreviewTotal));
                previewLayout2.setVisibility(VISIBLE);

                // The layout depends on the count: one item uses LivePreviewAdapter in a
                // horizontal row, exactly two use PreviewAdapter in a two-column grid, and three
                // or more use PreviewAdapter in a horizontal row.
                if (livePreviewList.size() < 2) {
                    BaseRecyclerAdapter previewAdapter1 = new LivePreviewAdapter(livePreviewList);
                    previewAdapter1.setOnItemClickListener(this::onPreviewItemClick);
                    previewRecycler2.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                    previewRecycler2.setAdapter(previewAdapter1);
                } else {
                    BaseRecyclerAdapter previewAdapter2 = new PreviewAdapter(livePreviewList);
                    previewAdapter2.setOnItemClickListener(this::onPreview2ItemClick);
                    if (livePreviewList.size() == 2) {
                        previewRecycler2.setLayoutManager(new GridLayoutManager(getContext(), 2));
                    } else {
                        previewRecycler2.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                    }
                    previewRecycler2.setAdapter(previewAdapter2);
                    // The check makes sure repeated refreshes add the spacing decoration only
                    // once.
                    if (previewRecycler2.getItemDecorationCount() == 0) {
                        previewRecycler2.addItemDecoration(new SpaceItemDecoration(getContext()));
                    }
                }
            }
        }

        if (liveOnList == null || liveOnList.isEmpty()) {
            onLiveLayout.setVisibility(GONE);
        } else {
            onLiveCountView.setText(String.format(AppUtils.getStringRes(R.string.live_count), liveOnTotal));
            onLiveLayout.setVisibility(VISIBLE);

            // Capped at five pages like the previews, while the count label still shows
            // liveOnTotal.
            OnLiveAdapter onLiveAdapter = new OnLiveAdapter(liveOnList.subList(0, Math.min(5, liveOnList.size())));
            onLiveAdapter.setOnItemClickListener(this);
            onLiveCarousel.setPages(onLiveAdapter);
            // Decided by the size of the full list: a single stream turns off looping and hides
            // the indicators, and two or more turn both on.
            if (liveOnList.size() == 1) {
                onLiveCarousel.setInfinite(false);
                onLiveCarousel.setIndicatorsVisibility(GONE);
            } else {
                onLiveCarousel.setInfinite(true);
                onLiveCarousel.setIndicatorsVisibility(VISIBLE);
            }
        }
        if (liveRecommendList == null || liveRecommendList.isEmpty()) {
            recommendLayout.setVisibility(GONE);
        } else {
            recommendLayout.setVisibility(VISIBLE);

            // Recommendations are shown in full, with no cap on the number of items.
            BaseRecyclerAdapter recommendAdapter = new RecommendAdapter(liveRecommendList);
            recommendAdapter.setOnItemClickListener(this::onRecommendItemClick);
            recommendRecycler.setAdapter(recommendAdapter);
            // Guarded for the same reason as the preview recycler, so the spacing is added only
            // once.
            if (recommendRecycler.getItemDecorationCount() == 0) {
                recommendRecycler.addItemDecoration(new SpaceItemDecoration(getContext()));
            }
        }
    }

    private void openLivePreviewList() {
        Bundle bundle = new Bundle();
        // channel_alias is added only when channel is set. The full preview list goes into the
        // bundle and must be an ArrayList at run time.
        if (channel != null) bundle.putString("channel_alias", channel.getAlias());
        bundle.putParcelableArrayList("livePreviewList", (ArrayList<? extends Parcelable>) livePreviewList);
        RouteNavigator.openPathWithBundle("/news/activity/LiveNewPreviewActivity", bundle);
    }

    public final void onCarouselClick(BannerAdapter bannerAdapter, View view) {
        // The adapter's current position is used both to fetch the item and as the position
        // argument.
        onItemClick(bannerAdapter.getItem(bannerAdapter.getCurrentPosition()), bannerAdapter.getCurrentPosition());
    }

    public final void onPreviewItemClick(BaseRecyclerAdapter adapter, View v1, int position) {
        // Each recycler handler casts the adapter item to LiveNewBean and passes it to onItemClick
        // with the same position.
        onItemClick((LiveNewBean) adapter.getItem(position), position);
    }

    public final void onPreview2ItemClick(BaseRecyclerAdapter adapter, View v1, int position) {
        onItemClick((LiveNewBean) adapter.getItem(position), position);
    }

    public final void onRecommendItemClick(BaseRecyclerAdapter adapter, View v1, int position) {
        onItemClick((LiveNewBean) adapter.getItem(position), position);
    }

    @Override
    public void onItemClick(LiveNewBean data, int position) {
        if (channel != null) {
            data.setChannelId(channel.getId());
            data.setChannelName(channel.getName());
        }
        RouteNavigator.openLiveNews(getContext(), data);
    }
    //endregion

}
