/*
 * Loads the home news tab's data. The channel bar comes through ChannelListRequester, and
 * LocalDataManager caches a list handed back to it. For the service-style home page, five sources,
 * including two calls to carousel and one to frequentServices, are combined by Observable.zip into
 * one HomeMergeData. Each source falls back to an empty result, so zip emits once even when some
 * of them fail. frequentServices is also requested on its own for the user's frequent services.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import app.data.LocalDataManager;

import com.dravator.basic.dao.logic.news.NewsLogics;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.news.CarouseListParams;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.ServiceBeanResult;
import com.dravator.basic.dao.presenter.RxPresenter;
import com.dravator.basic.dao.wrapper.main.MainNewsFragmentWrapper;

import io.reactivex.Observable;
import request.ChannelListRequester;

/**
 * Channel bar of the home news tab.
 */
public class MainNewsFragmentPresenter extends RxPresenter<MainNewsFragmentWrapper.View> implements MainNewsFragmentWrapper.Presenter {

    public MainNewsFragmentPresenter(Context context, MainNewsFragmentWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestChannelResult(ChannelListParams params) {
        // ChannelListRequester.load needs the context as well as the params.
        request(ChannelListRequester.load(context, params), "requestChannelResult",
                result -> view.handleChannelResult(result));
    }

    @Override
    public void cacheChannelResult(ChannelListParams params, ChannelListResult result) {
        // Nothing is cached unless both the params that identify the list and the list itself are
        // present.
        if (params == null || result == null) {
            return;
        }
        new LocalDataManager(context).saveChannelList(params, result);
    }

    /** Items of the flash news row of the service-style home page. */
    private static final int FLASH_PAGE_SIZE = 10;

    /**
     * A part that fails is answered empty, so the others still show: the home page hides an
     * empty carousel, flash row and channel row, and shows only "more" in the service grid.
     */
    @Override
    public void requestJXXWHomeData(String carouselCode, String flashCode, String serviceChannelCode, String bannerCode) {
        // serviceChannelCode selects the channel row. The flash row reads page 1 of flashCode's
        // contents, 10 items.
        ChannelListParams channelParams = new ChannelListParams();
        channelParams.setCode(serviceChannelCode);
        GetChannelAllContentsParams flashParams = new GetChannelAllContentsParams();
        flashParams.setChannelCode(flashCode);
        flashParams.setPageNum(1);
        flashParams.setPageSize(FLASH_PAGE_SIZE);
        // getChannelAllContentsRx yields a raw body, which is parsed into NewsContentResult here.
        Observable<NewsContentResult> flash = NewsLogics.newsApi().getChannelAllContentsRx(flashParams.getMap())
                .map(body -> NewsLogics.parse(body, NewsContentResult.class));
        // zip waits for one item from each source and passes them in this order to HomeMergeData's
        // constructor. carouselCode's carousel becomes headBanner, flash becomes topNews, then
        // come channelList and serviceList, and bannerCode's carousel becomes bottomBanner.
        // Without the fallbacks, one failed source would fail the whole zip.
        request(Observable.zip(
                carousel(carouselCode),
                flash.onErrorReturnItem(new NewsContentResult()),
                ChannelListRequester.load(context, channelParams).onErrorReturnItem(new ChannelListResult()),
                frequentServices().onErrorReturnItem(new ServiceBeanResult()),
                carousel(bannerCode),
                HomeMergeData::new), "requestJXXWHomeData", data -> view.handleHomeResult(data));
    }

    @Override
    public void requestJXXWUserFrequentService() {
        // This is the same source as the home page's service grid, but a failure here is not
        // replaced by an empty result.
        request(frequentServices(), "requestJXXWUserFrequentService",
                result -> view.handleUserFrequentServiceResult(result));
    }

    /** The carousel of the channel with code channelCode; empty when it cannot be had. */
    private Observable<NewsContentResult> carousel(String channelCode) {
        // The carousel is asked for by channel code, not by id.
        CarouseListParams params = new CarouseListParams();
        params.setChannelCode(channelCode);
        // parseCall parses the body as NewsContentResult. Any error yields an empty result, which
        // both banner slots of requestJXXWHomeData depend on.
        return NewsLogics.parseCall(NewsLogics.newsApi().getCarouselList(params.getMap()), NewsContentResult.class)
                .onErrorReturnItem(new NewsContentResult());
    }

    private Observable<ServiceBeanResult> frequentServices() {
        // Only BaseParam's common parameters are sent. The answer comes already typed as
        // ServiceBeanResult.
        return NewsLogics.newsApi().getUserFrequentServiceDefault(new BaseParam().getMap());
    }

    /** The parts of the service-style home page, as requestJXXWHomeData delivers them. */
    public static class HomeMergeData {
        /**
         * Each field holds what its zip source emitted, or an empty result where that source
         * failed.
         */
        private final NewsContentResult headBanner;
        private final NewsContentResult topNews;
        private final ChannelListResult channelList;
        private final ServiceBeanResult serviceList;
        private final NewsContentResult bottomBanner;

        /**
         * The parameter order must match the order of the sources in requestJXXWHomeData's zip,
         * since HomeMergeData::new is the zipper.
         */
        public HomeMergeData(NewsContentResult headBanner, NewsContentResult topNews, ChannelListResult channelList,
                             ServiceBeanResult serviceList, NewsContentResult bottomBanner) {
            this.headBanner = headBanner;
            this.topNews = topNews;
            this.channelList = channelList;
            this.serviceList = serviceList;
            this.bottomBanner = bottomBanner;
        }

        public NewsContentResult getHeadBanner() {
            return headBanner;
        }

        public NewsContentResult getTopNews() {
            return topNews;
        }

        public ChannelListResult getChannelList() {
            return channelList;
        }

        public ServiceBeanResult getServiceList() {
            return serviceList;
        }

        public NewsContentResult getBottomBanner() {
            return bottomBanner;
        }
    }
}
