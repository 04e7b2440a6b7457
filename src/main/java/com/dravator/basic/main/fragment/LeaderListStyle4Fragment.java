/*
 * Shows a channel's news list under a header that holds up to two leader cover images and,
 * depending on site config, a child-channel nav grid and a horizontal policy-live strip. initView
 * reads the "channel" argument and builds the header once. onFirstLoad, onRefresh and
 * onLazyLoadResume all go through getData, which creates the presenter lazily and, on a refresh,
 * also requests leaders, child channels and the live column before the news page. Results come
 * back through the LeaderWrapper.View callbacks, which fill the header views and adapters created
 * in initHeaderView. The leader list kept by handleLeaderList is what the two image clicks later
 * open.
 */
package com.dravator.basic.main.fragment;

import com.dravator.basic.common.widget.EmptyLayout;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listener.OnItemClickListener2;

import app.address.ListDividers;
import app.address.NewsPropertiesHelper;
import app.address.RouteNavigator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseSmartRefreshFragment;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.events.RefreshLeaderEvent;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.main.ChannelLiveListparams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.dao.model.response.main.LeaderListResult;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult2;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.dravator.basic.dao.newlive.NewLivePlatformRetrofitManager;
import com.dravator.basic.dao.presenter.main.LeaderListPresenter;
import com.dravator.basic.dao.wrapper.main.LeaderWrapper;
import com.dravator.basic.main.R;

import java.util.List;

import app.common.DensityUtils;
import app.common.ImageLoader;
import app.common.ScreenUtils2;
import app.common.ToastUtils2;

import decoration.GridSpaceDecoration;
import decoration.SpaceItemDecoration;

import image.ImageRequest;

import app.news.adapter.ChannelHeaderAdapter;
import app.news.adapter.NewsListAdapter;

import app.integral.AppVariantConfig;
import app.integral.ConfigResponseTransformer;
import app.integral.SiteConfig;

import recycler.BaseRecyclerAdapter;

import app.home.ChannelNavAdapter;
import app.home.LivePolicyAdapter;

import app.api.ReportApi;

@Route(path = "/main/LeaderListStyle4Fragment")
public class LeaderListStyle4Fragment extends BaseSmartRefreshFragment<LeaderListPresenter> implements LeaderWrapper.View {

    /**
     * Created lazily in getData or injected through setPresenter; null until the first data load.
     */
    public LeaderListPresenter presenter;
    /**
     * Taken from the "channel" argument and may be null; handleChannelListByCode creates one if
     * needed and overwrites its id and alias from the response.
     */
    public ChannelBean channelBean;
    /**
     * Only created in the channel-header style, which is the only style whose channel response
     * reaches refreshHeaderData.
     */
    public ChannelHeaderAdapter headerAdapter;
    /**
     * Last non-empty leader list shown in the header; entries 0 and 1 back image1View and
     * image2View.
     */
    public List<LeaderBean> leaderList;
    public LinearLayout headerContainer;
    public ImageView image1View;
    public ImageView image2View;
    public RecyclerView middleNavView;
    public ChannelNavAdapter middleNavAdapter;
    /**
     * Child channels from the latest channel response; in policy-live style they also feed the nav
     * grid.
     */
    public List<ChannelBean> channelList;
    /**
     * This and the next two fields are set only in policy-live style; the live-column callback
     * relies on them.
     */
    public LinearLayout policyLiveLayout;
    public RecyclerView policyLiveView;
    public LivePolicyAdapter policyLiveAdapter;

    @Override
    public void initView() {
        super.initView();

        channelBean = getArguments().getParcelable("channel");

        // List style 2 is the card style, which gets the card background here and no bottom header
        // padding in initHeaderView.
        boolean isCardStyle = AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2;
        recyclerView.setBackgroundResource(isCardStyle ? R.color.color_card_bg : R.color.login_register_bg);

        initHeaderView();
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return ListDividers.createListDivider(context);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new NewsListAdapter(context);
    }

    private void initHeaderView() {
        // Returns early when the adapter already has a header, so repeated initView calls never
        // stack a second header.
        if (adapter.getHeaderViewCount() > 0) {
            return;
        }

        // Policy-live sites use their own header layout and skip both padding blocks below.
        int layoutId = SiteConfig.isPolicyLiveStyle() ? R.layout.item_header_leader_bh : R.layout.item_header_leader;
        View headerView = View.inflate(context, layoutId, null);

        int gapSize = DensityUtils.dpToPx(8);
        boolean isCardStyle = AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2;

        if (!SiteConfig.isPolicyLiveStyle()) {
            // Starts from an 8 dp gap on every side: channel-header style drops the left and right
            // gaps, the compact-top flag drops the top and card style drops the bottom. For
            // example, card style with neither flag gives 8, 8, 8, 0 dp.
            headerView.setPadding(SiteConfig.isChannelHeaderStyle() ? 0 : gapSize,
                    SiteConfig.isCompactHeaderTop() ? 0 : gapSize,
                    SiteConfig.isChannelHeaderStyle() ? 0 : gapSize,
                    isCardStyle ? 0 : gapSize);
        }

        LinearLayout moreLayout = headerView.findViewById(R.id.ll_more);
        // Hidden when configured off or in policy-live style; channel-header style hides it again
        // further down.
        moreLayout.setVisibility(SiteConfig.isLeaderMoreHidden() || SiteConfig.isPolicyLiveStyle() ? View.GONE : View.VISIBLE);
        headerContainer = headerView.findViewById(R.id.ll_container);

        if (!SiteConfig.isPolicyLiveStyle()) {
            // Inner container keeps 14 dp sides and 12 dp bottom; its top is 8 dp with the
            // compact-top flag, otherwise 12 dp.
            headerContainer.setPadding(DensityUtils.dpToPx(14),
                    DensityUtils.dpToPx(SiteConfig.isCompactHeaderTop() ? 8 : 12),
                    DensityUtils.dpToPx(14), DensityUtils.dpToPx(12));
        }

        image1View = headerView.findViewById(R.id.image1);
        image2View = headerView.findViewById(R.id.image2);
        // Image taps open leader 0 or 1; a tap elsewhere on the header opens the more page, until
        // policy-live style replaces that listener with onHeaderClick below.
        image1View.setOnClickListener(v -> onImage1Click(v));
        image2View.setOnClickListener(v -> onImage2Click(v));
        headerView.setOnClickListener(v -> onMoreClick(v));

        if (SiteConfig.isChannelHeaderStyle()) {
            headerView.setBackgroundColor(getResources().getColor(R.color.white));
            middleNavView = headerView.findViewById(R.id.rv_middle_nav);
            moreLayout.setVisibility(View.GONE);

            // The nav row is made visible only when the market channel is not open; otherwise it
            // keeps the visibility the layout gives it.
            if (!AppThemeInstance.getInstance().isOpenMarketChannel(context)) {
                middleNavView.setVisibility(View.VISIBLE);
            }

            headerAdapter = new ChannelHeaderAdapter(context);
            middleNavView.setAdapter(headerAdapter);
        }

        if (SiteConfig.isPolicyLiveStyle()) {
            headerView.setOnClickListener(v -> onHeaderClick(v));

            middleNavView = headerView.findViewById(R.id.rv_middle_nav);
            if (!AppThemeInstance.getInstance().isOpenMarketChannel(context)) {
                middleNavView.setVisibility(View.VISIBLE);
            }

            // Two-column grid for child channels; the 12 dp spacing decoration is added only if
            // none exists yet.
            middleNavView.setLayoutManager(new GridLayoutManager(context, 2));
            if (middleNavView.getItemDecorationCount() == 0) {
                int spacing = (int) ScreenUtils2.dpToPx(context, 12);
                middleNavView.addItemDecoration(new GridSpaceDecoration(spacing));
            }

            middleNavAdapter = new ChannelNavAdapter();
            middleNavAdapter.setOnItemClickListener((baseAdapter, view, position) -> onPolicyLiveItemClick(baseAdapter, view, position));
            middleNavView.setAdapter(middleNavAdapter);

            policyLiveLayout = headerView.findViewById(R.id.ll_policy_live);
            policyLiveView = headerView.findViewById(R.id.rv_policy_live);
            // Horizontal strip whose decoration is likewise added only once.
            policyLiveView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            if (policyLiveView.getItemDecorationCount() == 0) {
                policyLiveView.addItemDecoration(new SpaceItemDecoration((int) ScreenUtils2.dpToPx(16), 0, (int) ScreenUtils2.dpToPx(8), 0, (int) ScreenUtils2.dpToPx(8), (int) ScreenUtils2.dpToPx(16)));
            }
            policyLiveAdapter = new LivePolicyAdapter();
            policyLiveAdapter.setOnItemClickListener(new OnItemClickListener2() {
                @Override
                public void onItemClick(BaseRecyclerAdapter<?, ?> baseAdapter, View view, int position) {
                    // Items are cast to LiveNewBean, the type getColumnLiveList puts into this
                    // adapter.
                    RouteNavigator.openLiveNews(context, (LiveNewBean) baseAdapter.getItem(position));
                }
            });
            policyLiveView.setAdapter(policyLiveAdapter);
        }

        // Added as a list header, so it scrolls together with the news items.
        adapter.addHeaderView(headerView);
    }

    public static void onHeaderClick(View v) {
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        getData();
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        // Shows the loading state, then reruns the full refresh path.
        showLoading();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // super.onRefresh runs before getData, which reads the base class's isRefresh and pageNum.
        super.onRefresh();
        getData();

        // Every refresh also posts a RefreshLeaderEvent on the default EventBus for any
        // subscriber.
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshLeaderEvent());
    }

    /**
     * Header requests (child channels, leaders, live column) go out only when isRefresh is set;
     * the news page is requested on every call, so a load-more fetches only the next news page.
     */
    private void getData() {
        if (null == presenter) {
            presenter = new LeaderListPresenter(getContext(), this);
            presenter.start();
        }

        if (isRefresh) {
            if (SiteConfig.isChannelHeaderStyle() || SiteConfig.isPolicyLiveStyle()) {
                // requestChildChannelList fills the channel fields only when channelBean is set.
                requestChildChannelList();
            }

            presenter.requestLeaderList(pageNum, 0);

            if (SiteConfig.isPolicyLiveStyle()) {
                getColumnLiveList("policylive");
            }
        }

        NewsContentListParams newsContentListParams = new NewsContentListParams();
        // Without a channel the params carry only paging. With a channel whose id is empty, the
        // list is read from a JSON path built from the channel's alias.
        if (null != channelBean) {
            String id = channelBean.getId();
            newsContentListParams.setChannelId(id);
            if (TextUtils.isEmpty(id)) {
                String idPath = String.format("https://app-new.channel.example/json/channel/%s/list.json", channelBean.getAlias());
                newsContentListParams.setJsonPath(idPath);
            }
        }
        newsContentListParams.setPageNum(pageNum);
        newsContentListParams.setPageSize(pageSize);
        presenter.requestNewsData(newsContentListParams);
    }

    /**
     * Fetches the first 20 items of a live column through the live platform's Retrofit service
     * instead of the presenter. The request runs on the io scheduler, the result is handled on the
     * main thread and the subscription is bound to this fragment's lifecycle.
     */
    public void getColumnLiveList(String columnCode) {
        ChannelLiveListparams liveListparams = new ChannelLiveListparams();
        liveListparams.setColumnCode(columnCode);
        liveListparams.setPageNum(1);
        liveListparams.setPageSize(20);
        NewLivePlatformRetrofitManager retrofitManager = NewLivePlatformRetrofitManager.getInstance();

        ReportApi service = retrofitManager.createService(ReportApi.class);
        service.query(liveListparams.getMap())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(ConfigResponseTransformer.bindLifecycle(this))
                .subscribe(new io.reactivex.Observer<NewsContentResult2>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                    }

                    @Override
                    public void onNext(NewsContentResult2 newsContentResult2) {
                        // A null or empty list hides the whole live strip; otherwise the strip is
                        // shown and the adapter data replaced. An error leaves the strip as it
                        // was.
                        List<LiveNewBean> list = newsContentResult2.getList();
                        if (list == null || list.isEmpty()) {
                            policyLiveLayout.setVisibility(View.GONE);
                            return;
                        }

                        policyLiveLayout.setVisibility(View.VISIBLE);
                        policyLiveAdapter.setData(list);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void setPresenter(LeaderWrapper.Presenter presenter) {
        // Casts to LeaderListPresenter; any other Presenter implementation throws
        // ClassCastException.
        this.presenter = (LeaderListPresenter) presenter;
    }

    @Override
    public void handleLeaderList(LeaderListResult leaderListResult) {
        // A null result or empty list hides the leader row and leaves leaderList as it was.
        if (leaderListResult == null) {
            headerContainer.setVisibility(View.GONE);
            return;
        }
        List<LeaderBean> list = leaderListResult.getList();
        if (list == null || list.isEmpty()) {
            headerContainer.setVisibility(View.GONE);
            return;
        }
        hideEmptyLayout();
        headerContainer.setVisibility(View.VISIBLE);

        // The first cover always loads into image1View. Channel-header style uses rounded images;
        // the others use a request with a placeholder.
        if (SiteConfig.isChannelHeaderStyle()) {
            ImageLoader.loadRoundImage(2, context, image1View, list.get(0).getCoverImg(), 4);
        } else {
            ImageRequest.with(context).placeholder(R.drawable.vc_default_image_2_1).load(list.get(0).getCoverImg()).into(image1View);
        }

        // With one leader the second image is hidden; with three or more, only the first two get
        // images.
        if (list.size() == 1) {
            image2View.setVisibility(View.GONE);
        } else {
            image2View.setVisibility(View.VISIBLE);
            if (SiteConfig.isChannelHeaderStyle()) {
                ImageLoader.loadRoundImage(2, context, image2View, list.get(1).getCoverImg(), 4);
            } else {
                ImageRequest.with(context).placeholder(R.drawable.vc_default_image_2_1).load(list.get(1).getCoverImg()).into(image2View);
            }
        }

        leaderList = list;
    }

    /**
     * A null result or a null child list changes nothing. Otherwise the channel's id and alias are
     * overwritten from the response, so later getData calls use that id. Policy-live style fills
     * the nav grid directly; the other style wraps the list as header data of type 20003 and hands
     * it to headerAdapter 100 ms later through a Handler.
     */
    @Override
    public void handleChannelListByCode(ChannelListResult channelListResult) {
        if (channelListResult == null || channelListResult.getList() == null) {
            return;
        }
        if (null == channelBean) {
            channelBean = new ChannelBean();
        }
        channelBean.setId(channelListResult.getId());
        channelBean.setAlias(channelListResult.getAlias());
        channelList = channelListResult.getList();
        if (SiteConfig.isPolicyLiveStyle()) {
            middleNavAdapter.setData(channelList);
        } else {
            ChannelHeaderData channelHeaderData = new ChannelHeaderData(20003, channelList);
            new Handler().postDelayed(() -> refreshHeaderData(channelHeaderData), 100);
        }
    }

    /**
     * Replaces the header data and redraws every header item; needs headerAdapter, which exists
     * only in channel-header style.
     */
    public final void refreshHeaderData(ChannelHeaderData channelHeaderData) {
        headerAdapter.setHeaderData(channelHeaderData);
        headerAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleNewsListResult(NewsContentResult newsContentResult) {
        // Both spinners stop whether this is a refresh or a load-more.
        hideEmptyLayout();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        List<NewsItemBean> list = newsContentResult.getList();
        // On refresh the page replaces the adapter data and the no-content view shows if the item
        // count is then zero; otherwise the page is appended. Properties for the page's items are
        // loaded afterwards and passed to applyNewsProperties.
        if (isRefresh) {
            adapter.replaceData(list);
            if (adapter.getItemCount() == 0) {
                showNoContent();
            }
        } else {
            adapter.addData(list);
        }
        NewsPropertiesHelper.loadProperties(newsContentResult.getList(), newsPropertiesResult -> {
            applyNewsProperties(newsPropertiesResult);
            return null;
        });
    }

    @Override
    public void handleError(boolean isNews, String msg, int errCode, String errorMsg) {
        // Stops both spinners, clears the empty layout and toasts errorMsg.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        hideEmptyLayout();
        ToastUtils2.show(errorMsg);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter<?, ?> baseAdapter, View view, int position) {
        // The item at position in the adapter's data list must be a NewsItemBean.
        NewsItemBean newsItemBean = (NewsItemBean) baseAdapter.getDataList().get(position);
        RouteNavigator.openNewsItem(context, newsItemBean);
    }

    /**
     * Returns null for kotlin.Unit so it can serve as the body of the Kotlin callback in
     * handleNewsListResult; properties are applied only if the adapter is a NewsListAdapter, as
     * createAdapter returns.
     */
    public final kotlin.Unit applyNewsProperties(NewsPropertiesResult newsPropertiesResult) {
        BaseRecyclerAdapter baseRecyclerAdapter = adapter;
        if (baseRecyclerAdapter instanceof NewsListAdapter) {
            ((NewsListAdapter) baseRecyclerAdapter).setNewsProperties(newsPropertiesResult);
        }
        return null;
    }

    @Override
    public void showLoading() {
        // The recommend-only variant shows the loading view with the empty layout's plain loading
        // type in place of the base loading state.
        if (AppVariantConfig.isRecommendOnly()) {
            loadingView.setVisibility(View.VISIBLE);
            emptyLayout.setErrorType(EmptyLayout.PLAIN_LOADING);
        } else {
            super.showLoading();
        }
    }

    public final void onImage1Click(View view) {
        openLeaderDetail(0);
    }

    public final void onImage2Click(View view) {
        openLeaderDetail(1);
    }

    /**
     * Does nothing when no leaders are stored, when index is past the end (index 1 with a single
     * leader) or when the entry is null; otherwise opens the leader detail route with the bean
     * under "LEADER_DATA".
     */
    public final void openLeaderDetail(int index) {
        if (leaderList == null || leaderList.isEmpty()) {
            return;
        }

        if (index < leaderList.size()) {
            LeaderBean leaderBean = leaderList.get(index);
            if (leaderBean == null) {
                return;
            }
            ARouter.getInstance().build(RouteNavigator.getLeaderDetailPath())
                    .withParcelable("LEADER_DATA", leaderBean)
                    .navigation();
        }
    }

    /**
     * Opens the leader list screen titled with the channel name, or an empty title when there is
     * no channel.
     */
    public final void onMoreClick(View view) {
        ARouter.getInstance().build("/main/LeaderMoreActivity")
                .withString("title", channelBean != null ? channelBean.getName() : "")
                .navigation();
    }

    /**
     * Reads from cache and copies the channel's alias as the code, plus its JSON path, long code,
     * source type and other-channel and other-site values. Without a channel only the cache flag
     * is set. The answer arrives in handleChannelListByCode.
     */
    public void requestChildChannelList() {
        ChannelListParams requestParams = new ChannelListParams();
        requestParams.setUseCache(true);
        if (null != channelBean) {
            requestParams.setCode(channelBean.getAlias());
            requestParams.setJsonPath(channelBean.getChannelInfoJsonPath());
            requestParams.setLongCode(channelBean.getLongCode());
            requestParams.setSourceType(channelBean.getSourceType());
            requestParams.setOtherChannel(channelBean.getOtherChannel());
            requestParams.setOtherSite(channelBean.getOtherSite());
        }
        presenter.requestChannelListByCode(requestParams);
    }

    public final void onPolicyLiveItemClick(BaseRecyclerAdapter baseAdapter, View v, int position) {
        // The local channelBean shadows the field, which this click leaves unchanged.
        ChannelBean channelBean = (ChannelBean) baseAdapter.getItem(position);
        RouteNavigator.openChannel(context, channelBean);
    }
}
