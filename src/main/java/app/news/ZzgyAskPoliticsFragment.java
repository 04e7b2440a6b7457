/*
 * Shows the ask-politics channel with a header holding an image carousel and a row of channel
 * shortcuts above the news list. The header layout is inflated once in initBannerHeader, and each
 * result handler calls it first, so the carousel and shortcut views exist whichever result arrives
 * first. Banner results fill or hide the carousel, the channel list fills or hides the shortcut
 * row, and news results go to the inherited handling.
 */
package app.news;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.address.RouteNavigator;

import app.carousel.CarouselItemBinder;

import app.channel.ChannelAdapter;

import app.common.ImageLoader;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.news.R;
import com.dravator.carousel.CarouselView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 问政频道
 */
@Route(path = "/news/fragment/ZZGYAskPoliticsFragment")
public class ZzgyAskPoliticsFragment extends NewsListFragment2 {
    /**
     * Found in the header layout; created directly only if the banner result arrives and no
     * carousel was found.
     */
    private CarouselView2<NewsItemBean> carousel;
    private RecyclerView midNavRecycler;
    private ChannelAdapter channelAdapter;

    private void onCarouselItemClick(NewsItemBean newsItemBean, int index) {
        // A carousel tap opens the tapped news item directly; the index is not used.
        RouteNavigator.openNewsItem(context, newsItemBean);
    }

    @Override
    public void getData() {
        // Requests news for this fragment's channel at the current page only.
        presenter.requestNewsData(channel, pageNum);
    }

    @Override
    public void handleBannerResult(NewsContentResult result) {
        initBannerHeader();
        List<NewsItemBean> list = result.getList();
        // An empty or null banner list hides the carousel and leaves its earlier pages as they
        // were.
        if (list == null || list.isEmpty()) {
            if (carousel != null) carousel.setVisibility(View.GONE);
            return;
        }

        if (carousel == null) {
            carousel = new CarouselView2<>(context);
        }
        carousel.setVisibility(View.VISIBLE);


        carousel.setPages(new CarouselItemBinder<NewsItemBean>() {
                             @Override
                             public void bindItem(View view, NewsItemBean item) {
                                 ImageView ivImg = view.findViewById(R.id.iv_img);
                                 // Each page shows the item's carousel image, with the 16:9
                                 // default image as both placeholder and error image.
                                 ImageLoader.loadImage(0, getContext(), ivImg, item.getCarouselImg(), R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
                             }

                             @Override
                             public int getLayoutId() {
                                 return R.layout.layout_carousel_img;
                             }
                         }, list);
        carousel.setScale(1f);
        carousel.setIndicatorsVisibility(View.GONE);
        carousel.setOnItemClickListener(this::onCarouselItemClick);
        // The root background is made transparent only after a non-empty banner list.
        rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.trans));

    }

    @Override
    public void handleChannelListByCode(ChannelListResult channelListResult) {
        initBannerHeader();
        channelList = channelListResult.getList();
        // The adapter is created once, but set on the recycler again on every result.
        if (channelAdapter == null) {
            channelAdapter = new ChannelAdapter();
        }
        midNavRecycler.setAdapter(channelAdapter);
        // An empty or null channel list hides the shortcut row and clears the adapter, so old
        // shortcuts do not stay visible.
        if (channelList != null && channelList.size() > 0) {
            midNavRecycler.setVisibility(View.VISIBLE);
            channelAdapter.setList(channelList);
        } else {
            midNavRecycler.setVisibility(View.GONE);
            channelAdapter.setList(new ArrayList<>());
        }

    }

    @Override
    public void handleNewsListResult(NewsContentResult result) {
        handleNewsResult(result);
    }

    @Override
    public void initBannerHeader() {
        // Replaces the inherited banner header with this layout, inflating it once and keeping
        // references to the carousel and shortcut recycler.
        if (bannerView == null) {
            bannerView = LayoutInflater.from(context).inflate(R.layout.layout_header_zzgy_ask_politics, null);
            carousel = bannerView.findViewById(R.id.carousel);
            midNavRecycler = bannerView.findViewById(R.id.rv_mid_nav);
        }
        // The header is added only while the adapter has no header, so repeated calls from the
        // result handlers do not add it twice.
        if (adapter.getHeaderLayoutCount() < 1) {
            adapter.addHeaderView(bannerView);
        }
    }
}
