/*
 * Builds a news-header carousel whose layout, page adapter and indicators are chosen by a numeric
 * style code, and shows one inline video player on the current page when its item has a video URL.
 * setDataAndStyle either refreshes the existing adapter, when the style is unchanged, or tears
 * down the old carousel view and inflates a new one. A CarouselPageListener registered on each new
 * carousel drives showPage and loadVideoAt as pages settle, and the videoStateListener pauses or
 * resumes automatic turning while a video plays. The fields style, dataList, pageAdapter, carousel
 * and videoPlayer are shared by all of these paths. setDataAndStyle must run before the page and
 * video methods do anything useful, because they return early or dereference the carousel.
 */
package com.dravator.basic.core.widget.carousel;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.dravator.basic.common.service.TtsService;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.media.CoverVideoPlayer;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.CarouselData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.carousel.CarouselView3;
import com.dravator.carousel.OnItemClickListener;

import app.address.AccessibilityUtils;
import app.address.RouteNavigator;
import app.common.DrawableLoader;
import app.integral.SiteConfig;

import adapter.CardPageAdapter;
import adapter.CarouselPageTransformer;
import adapter.CoverPageAdapter;
import adapter.FlatPageAdapter;
import adapter.ImageCardPageAdapter;
import adapter.LoopPageAdapter;
import adapter.MoreCardPageAdapter;
import adapter.OverlayPageAdapter;
import adapter.ProgressPageAdapter;
import adapter.ScalePageAdapter;
import adapter.TextPageAdapter;
import adapter.TitleIndicatorPageAdapter;
import adapter.VideoPageAdapter;

import java.util.ArrayList;
import java.util.List;

import pager.PageAdapter;

import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;

import audio.AudioPlayerManager;

/**
 * A FrameLayout that owns a swappable carousel and receives item taps from whichever page adapter
 * is active; only NewsItemBean items lead anywhere.
 */
public class CommonCarouselView<T extends CarouselData> extends FrameLayout implements OnItemClickListener<T> {

    /**
     * Replaced each time the style changes; null until the first non-empty setDataAndStyle call,
     * which the page and video methods check for.
     */
    public CarouselView3 carousel;
    public FrameLayout carouselContainer;

    public BottomTitleNumIndicator bottomIndicator;

    /**
     * Only assigned when style 9 is built, and kept afterwards, so uses elsewhere also check style
     * == 9.
     */
    public ProgressRecyclerView progressRecycler;

    /**
     * Only assigned when style 11 is built; uses elsewhere also check style == 11.
     */
    public ImageViewIndicator imageIndicator;

    public RelativeLayout titleStyleSixLayout;

    public View titleBgView;

    public TextView titleText;

    public TextView indexText;

    public FrameLayout floatContainer;


    /**
     * -1 means no carousel has been built yet, so the first setDataAndStyle call never matches it
     * and always takes the rebuild path.
     */
    public int style = -1;
    /**
     * The current items; showPage and loadVideo index into it with real positions from
     * pageAdapter.getRealPosition.
     */
    public List<T> dataList;
    public PageAdapter<T> pageAdapter;

    public CommonCarouselView(Context context) {
        this(context, null);
    }

    public CommonCarouselView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonCarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates the fixed frame once; the carousel itself is added into carouselContainer later by
     * setDataAndStyle. When the theme's list style is 2, the frame background and the bottom
     * indicator background are made transparent.
     */
    private void initViews(Context context) {
        View.inflate(context, R.layout.layout_news_header_carousel, this);
        carouselContainer = findViewById(R.id.carouselContainer);
        bottomIndicator = findViewById(R.id.bottom_title_num_indicator);
        if(AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2){
            findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
            bottomIndicator.setIndicatorBackground(Color.TRANSPARENT);
        }
        titleStyleSixLayout = findViewById(R.id.rlTitleStyleSix);
        titleBgView = findViewById(R.id.vTitleStyleSixBg);
        titleText = findViewById(R.id.tvTitleStyleSix);
        indexText = findViewById(R.id.tvIndexStyleSix);
        floatContainer = findViewById(R.id.carousel_float);
    }

    /**
     * Static and ignores the view; used by style 104's more button to open a channel by its alias.
     */
    public static void onMoreClicked(Context context, View view) {
        RouteNavigator.openChannelWithAlias(context, "", "", "gy_jzzz");
    }

    /**
     * 此方法兼容多种类型的轮播图样式
     *
     * @param context              Context
     * @param list                 数据
     * @param style                样式类型
     */
    public void setData(Context context, List<T> list, int style) {
        // Passes colour 0 as the accent, so indicators that take a colour receive 0.
        setDataAndStyle(context,list,style,0);
    }

    /**
     * An empty or null list hides the whole view and leaves the existing carousel, adapter and
     * dataList untouched. Otherwise the list replaces dataList, and the carousel is either
     * refreshed or rebuilt, depending on whether the style matches the current one.
     */
    public void setDataAndStyle(Context context, List<T> list, int style,int color) {
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        dataList = list;
        // Fast path: the same style with an existing carousel reuses the adapter and only pushes
        // the new list, then refreshes the indicators that mirror the list (progress bar, title
        // list, image strip).
        if (this.style == style && carousel != null) {
            pageAdapter.setDataList(list);
            carousel.setPages(pageAdapter);
            if (style == 9) {
                if (progressRecycler != null) {
                    progressRecycler.bindCarousel(list.size(), carousel, 48, 5);
                }
            }
            if (pageAdapter instanceof TitleIndicatorPageAdapter) {
                List<String> titles = new ArrayList<>();
                for (T t : list) {
                    titles.add(t.getCarouselTitle());
                }
                bottomIndicator.setDataList(titles);
            }
            if (style == 11 && imageIndicator != null) {
                List<String> imageUrls = new ArrayList<>();
                for (T dataBean : list) {
                    imageUrls.add(dataBean.getCarouselImg());
                }
                imageIndicator.setImageUrlList(imageUrls);
            }
        }
        else {
            // A style below 1 is stored as 1, so a later call that passes the same value below 1
            // does not match and rebuilds again. The switch below still uses the raw argument,
            // which the default branch handles.
            this.style = style < 1 ? 1 : style;
            // The old carousel is stopped before removal so its auto-turn timer does not keep
            // running on a detached view.
            if (carousel != null) {
                carousel.stopTurning();
                carouselContainer.removeView(carousel);
            }
            switch (style) {
                // Any style without its own case, including 1 and values below 1, gets the
                // title-indicator carousel with the external bottom indicator. Each branch
                // inflates with attachToRoot, so inflate returns carouselContainer and
                // findViewById searches the whole container.
                default:
                    carousel = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel1, carouselContainer).findViewById(R.id.carousel);
                    TitleIndicatorPageAdapter adapter = new TitleIndicatorPageAdapter<>(list);
                    pageAdapter = adapter;
                    carousel.setPages(adapter);
                    // Presumably couples the bottomIndicator with the carousel's fake drags;
                    // bottomIndicator is then fed one title per item, in list order.
                    carousel.setFakeDragView(bottomIndicator);
                    bottomIndicator.setVisibility(VISIBLE);
                    List<String> titles = new ArrayList<>();
                    for (T t : list) {
                        titles.add(t.getCarouselTitle());
                    }
                    bottomIndicator.setIndicatorColor(color);
                    bottomIndicator.setDataList(titles);
                    break;
                case 2:
                    carousel = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel2, carouselContainer).findViewById(R.id.carousel);
                    LoopPageAdapter<T> adapter02 = new LoopPageAdapter<>(list);
                    pageAdapter = adapter02;
                    carousel.setPages(adapter02);
                    break;
                case 3:
                    carousel = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel3, carouselContainer).findViewById(R.id.carousel);
                    // With theme list style 2, the cards use a 16:9 rounded layout with 12-unit
                    // side margins and no top or bottom carousel margin.
                    if(AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2){
                        carousel.setMarginToParent(12.0f);
                        carousel.setItemInterval(12.0f);
                        carousel.setCarouselTopMargin(0);
                        carousel.setCarouselBottomMargin(0);
                        carousel.setIndicatorsBottomMargin(8);
                        findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                        pageAdapter = new CardPageAdapter<>(R.layout.layout_carousel_corner_16_9,list);
                    }else {
                        pageAdapter = new CardPageAdapter<>(list);
                    }

                    carousel.setPages(pageAdapter);
                    if(SiteConfig.useTransparentCardBackground()){
                        findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                    }
                    // The site option moves the dots to the bottom start corner, with white for
                    // inactive dots and the accent colour for the active one.
                    if(SiteConfig.useBottomStartIndicators()){
                        carousel.setIndicatorsGravity(Gravity.START | Gravity.BOTTOM);
                        carousel.setIndicatorsLeftMargin(20);
                        carousel.setIndicatorsBottomMargin(20);
                        carousel.setIndicatorDrawables(R.drawable.indicator_4_4_circle,R.drawable.indicator_4_12_circle);
                        carousel.setIndicatorColors(Color.WHITE,color);
                    }
                    break;
                case 4:
                    carousel = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel4, carouselContainer).findViewById(R.id.carousel);
                    pageAdapter = new CardPageAdapter<>(list);
                    carousel.setPages(pageAdapter);
                    // The compact site option switches the card adapter to its style 1 after
                    // setPages has already run.
                    if(SiteConfig.useCompactCardStyle()){
                        ((CardPageAdapter<T>) pageAdapter).setStyle(1);
                        findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                    }
                    break;
                case 5:
                    carousel = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel5, carouselContainer).findViewById(R.id.carousel);
                    pageAdapter = new CardPageAdapter<>(list);
                    carousel.setPages(pageAdapter);
                    carousel.setPageTransformers(new CarouselPageTransformer());
                    carousel.setIndicatorColors(Color.parseColor("#A8A8A8"),color);
                    break;
                case 6:
                    // Style 6 shows its own title bar, seeded from the first item; list.get(0) is
                    // safe because an empty list returned earlier. For 4 items the index string
                    // gets arguments 1 and 4.
                    titleStyleSixLayout.setVisibility(VISIBLE);
                    titleText.setText(list.get(0).getCarouselTitle());
                    indexText.setText(context.getString(R.string.carousel_six_index, 1, list.size()));
                    carousel = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel6, carouselContainer).findViewById(R.id.carousel);
                    LoopPageAdapter<T> adapter06 = new LoopPageAdapter<>(list, false);
                    pageAdapter = adapter06;
                    carousel.setPages(adapter06);
                    break;
                case 7:
                    carousel = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel7, carouselContainer).findViewById(R.id.carousel);
                    ScalePageAdapter<T> adapter07 = new ScalePageAdapter<>(list);
                    pageAdapter = adapter07;
                    carousel.setPages(adapter07);

                    //初始颜色
                    carousel.setIndicatorColors(withAlpha(0.4f,color),color);
                    break;
                case 8:
                    carousel = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel8, carouselContainer).findViewById(R.id.carousel);
                    CardPageAdapter<T> pageAdapter08 = new CardPageAdapter<>(list);
                    pageAdapter08.setStyle(1);
                    pageAdapter = pageAdapter08;
                    carousel.setPages(pageAdapter);
                    break;
                case 9:
                    // root09 is carouselContainer itself, because inflate with a root returns that
                    // root, so the progress view is looked up across the container.
                    View root09 = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel9, carouselContainer);
                    carousel = root09.findViewById(R.id.carousel);
                    ProgressPageAdapter<T> pageAdapter09 = new ProgressPageAdapter<>(list);
                    pageAdapter = pageAdapter09;
                    carousel.setPages(pageAdapter);
                    carousel.setIndicatorsVisibility(GONE);
                    progressRecycler = root09.findViewById(R.id.prlv_progress);
                    // The progress strip is told the item count and the carousel; its dots are
                    // hidden because this strip replaces them.
                    progressRecycler.bindCarousel(list.size(), carousel, 48, 5);
                    break;
                case 10:
                    carousel = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel10, carouselContainer).findViewById(R.id.carousel);
                    CardPageAdapter<T> pageAdapter10 = new CardPageAdapter<>(list);
                    pageAdapter10.setStyle(2);
                    pageAdapter = pageAdapter10;
                    carousel.setPages(pageAdapter);
                    break;
                case 11:
                    View root11 = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel11, carouselContainer);
                    carousel = root11.findViewById(R.id.carousel);
                    LoopPageAdapter<T> pageAdapter11 = new LoopPageAdapter<>(list, false);
                    pageAdapter = pageAdapter11;
                    carousel.setPages(pageAdapter);
                    imageIndicator = root11.findViewById(R.id.iv_carousel_indicator);
                    List<String> imageUrls = new ArrayList<>();
                    for (T dataBean : list) {
                        imageUrls.add(dataBean.getCarouselImg());
                    }
                    imageIndicator.setImageUrlList(imageUrls);
                    // Tapping a thumbnail in the image strip jumps straight to that page through
                    // scrollToImage.
                    imageIndicator.setOnClickListener((ImageViewIndicator.OnIndicatorClickListener) this::scrollToImage);
                    break;
                case 101:
                    carousel = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel1, carouselContainer).findViewById(R.id.carousel);
                    TextPageAdapter textAdapter = new TextPageAdapter<>(list);
                    pageAdapter = textAdapter;
                    carousel.setPages(textAdapter);
                    findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 105:
                    carousel = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel105, carouselContainer).findViewById(R.id.carousel);
                    ImageCardPageAdapter imageAdapter = new ImageCardPageAdapter<>(list);
                    pageAdapter = imageAdapter;
                    carousel.setPages(pageAdapter);
                    break;
                case 100:
                    carousel = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel100, carouselContainer).findViewById(R.id.carousel);
                    OverlayPageAdapter<T> overlayAdapter = new OverlayPageAdapter<>(list);
                    pageAdapter = overlayAdapter;
                    carousel.setPages(pageAdapter);
                    findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 102:
                    carousel = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel102, carouselContainer).findViewById(R.id.carousel);
                    FlatPageAdapter<T> flatAdapter = new FlatPageAdapter<>(list);
                    pageAdapter = flatAdapter;
                    carousel.setPages(pageAdapter);
                    findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 103:
                    carousel = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel1, carouselContainer).findViewById(R.id.carousel);
                    CoverPageAdapter<T> coverAdapter = new CoverPageAdapter<>(list);
                    pageAdapter = coverAdapter;
                    carousel.setPages(pageAdapter);
                    findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 104:
                    View root104 = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel104, carouselContainer);
                    carousel = root104.findViewById(R.id.carousel);
                    View moreView = root104.findViewById(R.id.iv_more);
                    // The more button always opens the same alias channel, whatever the items are.
                    moreView.setOnClickListener(v -> onMoreClicked(context, v));
                    MoreCardPageAdapter<T> moreCardPageAdapter = new MoreCardPageAdapter<>(list);
                    pageAdapter = moreCardPageAdapter;
                    carousel.setPages(pageAdapter);
                    carousel.setIndicatorsVisibility(GONE);
                    findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 106:
                    carousel = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel106, carouselContainer).findViewById(R.id.carousel);
                    VideoPageAdapter videoAdapter = new VideoPageAdapter<>(list);
                    pageAdapter = videoAdapter;
                    carousel.setPages(pageAdapter);
                    break;
            }
            // Every adapter built above routes taps back to onItemClick.
            pageAdapter.setOnItemClickListener(this);
            // A fresh listener is registered on each new carousel; the fast path keeps the one
            // already registered.
            carousel.registerOnPageChangeCallback(new CarouselPageListener());

            ViewPager2 mViewPager = carousel.findViewById(R.id.viewPager2_carousel);

            // Child 0 of a ViewPager2 is its internal RecyclerView; turning off nested scrolling
            // keeps swipes from driving an enclosing scrolling parent.
            RecyclerView recyclerView = (RecyclerView) mViewPager.getChildAt(0);
            recyclerView.setNestedScrollingEnabled(false);
            mViewPager.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        boolean bIndicatorVisible = false;
        // Only these styles show the carousel's own dots, and only with more than one item; every
        // other style hides them because it uses its own indicator or none. This test uses the raw
        // argument, not the stored style.
        bIndicatorVisible = style == 2 || style == 3 || style == 5 || style == 10 ||
                style == 102 || style == 7 || style == 8 || style == 105 ||
                style == 106;
        if (bIndicatorVisible) {
            carousel.setIndicatorsVisibility(list.size() > 1 ? VISIBLE : GONE);
        }
        else {
            carousel.setIndicatorsVisibility(GONE);
        }
        // Style 5 always loops, even with a single item. Auto-turning starts only when
        // accessibility services are off and the style is not 9.
        if (list.size() > 1 || style == 5) {
            if (!AccessibilityUtils.isAccessibilityEnabled(context) && style != 9)
                carousel.startTurning();
            carousel.setInfinite(true);
        }
        else {
            carousel.setInfinite(false);
            // With a single item, style 9 marks its first progress segment at once, because no
            // page change will ever arrive to do it.
            if (style == 9) {
                progressRecycler.setSelectedPosition(0);
            }
        }
        // Posted so the pages are laid out before showPage and loadVideoAt look up the page views.
        // Passing state 0 matches ViewPager2.SCROLL_STATE_IDLE, so the first page gets its video
        // check.
        carousel.post(new Runnable() {
            @Override
            public void run() {
                showPage(0);
                loadVideoAt(0, 0);
            }
        });
    }

    /**
     * @return 调整透明度
     */
    public static int withAlpha(float alpha, int baseColor) {
        // The alpha is scaled to 0..255 and clamped, then shifted into the top byte. Example:
        // alpha 0.4 gives (int) 102.0 = 102 = 0x66; with base 0xFF3366CC the RGB mask leaves
        // 0x3366CC, and the result is 0x663366CC. An alpha of 1.5 gives 382, which is clamped to
        // 255.
        int a =  Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        // The alpha byte and the masked RGB bits do not overlap, so adding them gives the same
        // result as a bitwise OR.
        return a + rgb;
    }


    /**
     * Looked up lazily through getTtsService; read it through that method, not directly.
     */
    public TtsService ttsService;

    /**
     * Posted one second after a player is created, and removed again in releaseVideo, so a
     * released player is never auto-started.
     */
    public final Runnable autoStartRunnable = new Runnable() {
        @Override
        public void run() {
            if (videoPlayer != null) {
                // Simulates a tap on the player's start button instead of calling a play method.
                videoPlayer.getStartButton().performClick();
            }
        }
    };

    /**
     * Ties carousel auto-turning to the inline player: state 2 holds the carousel on the video
     * page, and states 5, 6 and 7 let it move on. Each change notifies the video's page with
     * payload 0 or 1 so the adapter can redraw it.
     */
    public final GSYStateUiListener videoStateListener = new GSYStateUiListener() {
        @Override
        public void onStateChanged(int state) {
            if (carousel == null) return;
            switch (state) {
                case 5:
                case 6:
                case 7:
                    if (style == 9) {
                        releaseVideo();
                    }
                    else {
                        carousel.stopTurning();
                        // Restoring the 5000 ms interval undoes the Integer.MAX_VALUE hold set for
                        // state 2; turnToNext then advances at once.
                        carousel.setPlayDuration(5000);
                        carousel.startTurning();
                        carousel.turnToNext();
                    }
                    // videoPlayer's play position is the raw pager position stored in loadVideo,
                    // so it addresses the adapter item directly.
                    pageAdapter.notifyItemChanged(videoPlayer.getPlayPosition(), 0);
                    break;
                case 2:
                    if (style != 9) {
                        carousel.stopTurning();
                        // An interval of Integer.MAX_VALUE milliseconds keeps the carousel from
                        // turning while the video plays; stop and start are needed for the new
                        // interval to take effect.
                        carousel.setPlayDuration(Integer.MAX_VALUE);
                        carousel.startTurning();
                    }
                    pageAdapter.notifyItemChanged(videoPlayer.getPlayPosition(), 1);
                    break;
            }
        }
    };

    public final void loadVideoAt(int state, int currentPosition) {
        // Only an idle pager loads a video, so nothing is created while a swipe or settle is still
        // in progress.
        if (state != ViewPager2.SCROLL_STATE_IDLE) return;
        if (carousel == null) return;
        loadVideo(carousel.findViewById(R.id.viewPager2_carousel), currentPosition);
    }

    /**
     * currentPosition is a raw pager position; it is mapped to a dataList index for the item,
     * while the page view is found through the pager's current item. The player is created only
     * after every check below passes.
     */
    public void loadVideo(ViewPager2 mViewPager, int currentPosition) {
        if (dataList == null || dataList.isEmpty()) return;
        // Through pageAdapter.getRealPosition the raw pager position becomes an index into
        // dataList, the list the adapter was given.
        int position = pageAdapter.getRealPosition(currentPosition);
        T data = dataList.get(position);
        String thumbUrl = data.getCarouselImg();
        String url = data.getCarouselVideo();
        // A carousel player that is still playing stays attached when the pager settles back on
        // its page.
        if (videoPlayer != null && videoPlayer.isInPlayingState()) {
            return;
        }
        // Otherwise old player containers are emptied before any other early return, so switching
        // pages always detaches a previous player.
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            final View itemView = mViewPager.getChildAt(i);
            if (itemView.getVisibility() == View.VISIBLE) {
                ViewGroup group = itemView.findViewById(R.id.video_player_container);
                if (group != null) {
                    group.removeAllViews();
                }
            }
        }
        // Other playing audio, a playing video, or TTS in state 1 with a current media item each
        // blocks the inline video, so only one source plays at a time.
        if (AudioPlayerManager.getInstance().isPlaying()) {
            return;
        }

        if (GSYVideoManager.instance().isPlaying()) {
            return;
        }
        if (AudioPlayerManager.getInstance().getCurrentMedia() != null) {
            if (getTtsService() != null && getTtsService().getState() == 1) {
                return;
            }
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) mViewPager.getChildAt(0);
        // The container is looked up in the current page's view holder; it is absent while that
        // page is not laid out, or when its layout has no video slot.
        ViewGroup group = (ViewGroup) findViewInPage(recyclerView, mViewPager.getCurrentItem(), R.id.video_player_container);
        if (group == null) {
            return;
        }
        videoPlayer = new CoverVideoPlayer(getContext());
        videoPlayer.setPlayPosition(mViewPager.getCurrentItem());
        group.addView(videoPlayer);
        videoPlayer.loadCoverImage(getContext(), thumbUrl);
        // Thumbnail and surface taps open the item like a normal carousel tap, with the position
        // passed in.
        videoPlayer.getThumbImage().setOnClickListener(v -> onVideoThumbClick(data, currentPosition, v));
        videoPlayer.getSurface_container().setOnClickListener(v -> onVideoSurfaceClick(data, currentPosition, v));
        // setUpLazy only prepares the URL; playback starts from autoStartRunnable one second
        // later.
        videoPlayer.setUpLazy(url, true, null, null, "");

        videoPlayer.setGSYStateUiListener(videoStateListener);
        videoPlayer.postDelayed(autoStartRunnable, 1000);
    }

    /**
     * @param recyclerView 父View  recycleView
     * @param position     页面位置
     * @param targetId     查找的目标ID
     */
    public View findViewInPage(RecyclerView recyclerView, int position, int targetId) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        View targetView = layoutManager.findViewByPosition(position);
        if (targetView == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(targetView);
        if (holder == null) {
            return null;
        }
        return holder.itemView.findViewById(targetId);
    }

    /**
     * Holds the most recently created inline player; releaseVideo detaches it but keeps the
     * reference, so later isInPlayingState checks read the detached player.
     */
    public CoverVideoPlayer videoPlayer;


    /**
     * Both click handlers ignore the view and reuse onItemClick; the cast to T holds because data
     * comes from dataList.
     */
    public final void onVideoSurfaceClick(CarouselData data, int position, View v) {
        onItemClick((T) data, position);
    }

    public final void onVideoThumbClick(CarouselData data, int position, View v) {
        onItemClick((T) data, position);
    }

    /**
     * 设置浮层渐变背景
     */
    public void setFloatGradient(int color) {
        // Makes the float layer visible on first use, then paints a top-to-bottom gradient from
        // the given colour to 0, which as an ARGB int is fully transparent.
        if (floatContainer.getVisibility() == GONE) {
            floatContainer.setVisibility(VISIBLE);
        }
        GradientDrawable gradientDrawable = DrawableLoader.createGradient(GradientDrawable.Orientation.TOP_BOTTOM, color, 0);
        floatContainer.setBackground(gradientDrawable);
    }

    @Override
    public void onItemClick(T data, int position) {
        if (data instanceof NewsItemBean) {
            NewsItemBean newsItemBean = (NewsItemBean) data;
            RouteNavigator.openNewsItem(getContext(), newsItemBean);
        }

    }

    /**
     * Dereferences carousel, so it must be called after setDataAndStyle has built one. fillAfter
     * keeps the enlarged frame after the animation ends, and the hardware layer is set before the
     * animation starts.
     */
    public void startEnlargeAnimation() {
        ViewPager2 pager = carousel.findViewById(R.id.viewPager2_carousel);
        if (pager == null) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) pager.getChildAt(0);
        ImageView imageView = (ImageView) findViewInPage(recyclerView, pager.getCurrentItem(), R.id.ivImg);
        if (imageView != null) {
            imageView.setLayerType(LAYER_TYPE_HARDWARE, null);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.enlarge);
            animation.setFillAfter(true);
            imageView.startAnimation(animation);
        }
    }

    /**
     * Stop then start is needed so the 5000 ms interval takes effect, which also undoes a video
     * hold. Style 9 resumes its progress strip instead of turning the carousel.
     */
    public void resumeAutoPlay() {
        if (style == 9) {
            if (progressRecycler != null) {
                progressRecycler.resumeProgress();
            }
        }
        else {
            if (carousel != null) {
                carousel.stopTurning();
                carousel.setPlayDuration(5000);
                carousel.startTurning();
            }
        }
    }

    /**
     * Pausing always releases the inline video as well; resumeAutoPlay does not recreate it, and a
     * new player is only created on the next idle page load.
     */
    public void pauseAutoPlay() {
        if (style == 9) {
            if (progressRecycler != null) {
                progressRecycler.pauseProgress();
            }
        }
        else {
            if (carousel != null && carousel.isTurning()) {
                carousel.stopTurning();
            }
        }
        releaseVideo();
    }

    public void releaseVideo() {
        if (videoPlayer != null) {
            // The pending auto-start and the state listener are removed first, so a detached
            // player neither starts nor changes the carousel's turning.
            videoPlayer.removeCallbacks(autoStartRunnable);
            videoPlayer.setGSYStateUiListener(null);
            if (videoPlayer.isInPlayingState()) {
                videoPlayer.release();
            }
            if (videoPlayer.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
            }
        }
    }

    public TtsService getTtsService() {
        if (ttsService == null) {
            // Looked up once through ARouter and cached; a null result is retried on the next
            // call.
            ttsService = ARouter.getInstance().navigation(TtsService.class);
        }
        return ttsService;
    }

    /**
     * Empties the pages but keeps style and carousel, so a following setDataAndStyle with the same
     * style takes the refresh path.
     */
    public void resetPages() {
        if (pageAdapter != null && carousel != null) {
            pageAdapter.setDataList(new ArrayList<T>());
            carousel.setPages(pageAdapter);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (carousel != null) {
            // Posted, so the call runs after the current configuration dispatch; portrait resumes
            // auto-play, landscape pauses it and releases the video, and other orientations do
            // nothing.
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    carousel.post(this::resumeAutoPlay);
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    carousel.post(this::pauseAutoPlay);
                    break;
            }
        }
    }

    /**
     * Bridges ViewPager2 events to this view: it keeps the raw selected position, maps positions
     * to data indexes and forwards them to the external pageChangeCallback.
     */
    public class CarouselPageListener extends ViewPager2.OnPageChangeCallback {
        /**
         * Kept raw so loadVideoAt can pass it to loadVideo, which maps it, once scrolling becomes
         * idle.
         */
        public int selectedPosition = 0;

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // Called for every scroll state; loadVideoAt ignores all but idle.
            loadVideoAt(state, selectedPosition);
            if (pageChangeCallback != null) {
                pageChangeCallback.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            if (pageChangeCallback != null) {
                int p = pageAdapter.getRealPosition(position);
                pageChangeCallback.onPageScrolled(p, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            selectedPosition = position;
            // Example: when getRealPosition maps raw position 7 to index 2, showPage and the
            // indicators get 2.
            int currentPosition = pageAdapter.getRealPosition(position);
            showPage(currentPosition);
            if (progressRecycler != null && style == 9) {
                // The progress and image indicators are updated after short delays, 500 ms and 50
                // ms, rather than during the page change itself.
                carousel.postDelayed(()-> setProgressPosition(currentPosition), 500);
            }
            if (imageIndicator != null && style == 11) {
                carousel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imageIndicator.setSelectedPosition(currentPosition);
                    }
                }, 50);
            }
        }

        /**
         * Uses progressRecycler without a null check; the only caller checks it before posting.
         */
        public final void setProgressPosition(int currentPosition) {
            progressRecycler.setSelectedPosition(currentPosition);
        }
    }

    /**
     * The indicator index goes straight to setCurrentItem without any position mapping, and
     * restarting the turning restarts the auto-turn timer from the new page.
     */
    public final void scrollToImage(int position) {
        carousel.stopTurning();
        ViewPager2 mViewPager = carousel.findViewById(R.id.viewPager2_carousel);
        mViewPager.setCurrentItem(position, false);
        carousel.startTurning();
    }

    /**
     * Called with a real data index, for the first page from the post in setDataAndStyle and later
     * on each selection. Any playing video is released, and auto-play is first resumed so the
     * carousel is not left held by the video.
     */
    public final void showPage(int currentPosition) {
        if (carousel == null) {
            return;
        }

        if (videoPlayer != null && videoPlayer.isInPlayingState()) {
            resumeAutoPlay();
        }
        releaseVideo();
        if (style == 1) {
            bottomIndicator.setCurrentPosition(currentPosition);
        }
        else if (style == 6) {
            // For style 6, the item's flag hides both the title background and its text. For the
            // 3rd of 5 items, the index string gets 3 and 5.
            titleBgView.setVisibility(dataList.get(currentPosition).isNotShowCarouseTitle() ? GONE : VISIBLE);
            titleText.setVisibility(dataList.get(currentPosition).isNotShowCarouseTitle() ? GONE : VISIBLE);
            titleText.setText(dataList.get(currentPosition).getCarouselTitle());
            indexText.setText(getContext().getString(R.string.carousel_six_index, currentPosition + 1, dataList.size()));
        }
        // External listeners get real data indexes here, not raw pager positions.
        if (pageChangeCallback != null) {
            pageChangeCallback.onPageSelected(currentPosition);
        }
    }

    /**
     * The optional external listener fed by CarouselPageListener and showPage.
     */
    public ViewPager2.OnPageChangeCallback pageChangeCallback;

    public void setOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        this.pageChangeCallback = callback;
    }
}
