/*
 * Drives the home-page news list on top of NewsListFragment2. It fills two header RecyclerViews,
 * onBannerAdapter over the banner and belowBannerAdapter under it, with ChannelHeaderData rows
 * keyed by a header type: services, a countdown notice, top-channel summaries, today's headlines
 * and a leader-special list. It also splices a leader card into the main list. Each network load
 * subscribes on the io scheduler, delivers on the main thread, is bound to the fragment lifecycle,
 * and often starts the next load; for example, the services request calls requestNoticeData on
 * success or failure, so the countdown card can anchor after the services row. Banner colours and
 * scroll offsets are broadcast as CarouselColorStateEvent and ScrollAlphaEvent, and float and
 * pop-advert EventBus events become a float view or a PopNewsDialog.
 */
package app.news;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.address.CarouselColorStateBus;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.widget.SmartRefreshHeaderView;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.db.entities.ServiceData;
import com.dravator.basic.dao.model.events.CarouselColorStateEvent;
import com.dravator.basic.dao.model.events.CommonServiceUpdateEvent;
import com.dravator.basic.dao.model.events.FloatEvent;
import com.dravator.basic.dao.model.events.FloatHZEvent;
import com.dravator.basic.dao.model.events.PopEvent;
import com.dravator.basic.dao.model.events.ScrollAlphaEvent;
import com.dravator.basic.dao.model.events.TwoLevelRefreshEvent;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.main.ServiceParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.main.TopNewsInfo;
import com.dravator.basic.dao.model.response.news.ActivityCountdownResult;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.LeaderHomeCardBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.model.response.user.AppServiceResult;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;

import app.api.ConfigApi;
import app.api.NewsApiService;
import app.common.AppLogger;
import app.common.LogUtil2;
import app.db.ServiceDataDao;
import app.integral.AppVariantConfig;
import app.integral.ChannelRepository;
import app.integral.ConfigResponseTransformer;
import app.integral.PopDataStore;
import app.integral.NewsResponseParser;
import app.integral.NrrHelper;
import app.integral.SiteConfig;
import app.news.adapter.ChannelHeaderAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.ThreadMode;

import ui.PopNewsDialog;

/**
 * 首页稿件
 */
@Route(path = "/news/fragment/FirstNewsFragment")
public class FirstNewsFragment extends NewsListFragment2 {

    /**
     * Installed into refreshLayout by setHeaderLightMode and stays null until that first call;
     * applyHeaderColor tints it only once it exists.
     */
    public SmartRefreshHeaderView refreshHeader;
    /**
     * Mode last applied by setHeaderLightMode; while refreshHeader exists, a repeat call with the
     * same value returns without rebuilding the header.
     */
    public boolean lightStatus;

    /**
     * Kept so setupScrollListener can detach the previous listener before attaching a new one,
     * leaving exactly one ScrollAlphaListener posting alpha events per setup.
     */
    public ScrollAlphaListener scrollListener;

    /**
     * Index of the leader card within adapter.getData(), not counting header layouts; -1 means no
     * card is placed.
     */
    public int leaderCardPosition = -1;
    /**
     * The card row reused across refreshes: handleLeaderCardData creates and updates it, and
     * insertLeaderCard re-adds it to each refreshed list.
     */
    public NewsItemBean leaderCardItem;

    /**
     * Header type of the services row, chosen by SiteConfig.isFlagR(); updateCountdownCard also
     * uses it as the fallback anchor when no getAnchorHeaderType() header is present.
     */
    public final int getServiceChannelId() {
        return SiteConfig.isFlagR() ? 20024 : 20004;
    }

    /**
     * Returning true makes every shouldSkipFloat() test in this class pass, so their branches
     * depend only on the other conditions combined with it.
     */
    @Override
    public boolean shouldSkipFloat() {
        return true;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        LogUtil2.d("首页频道显示");
        // Under isFlagSmallO pull-to-refresh is switched off after the parent's widget setup has
        // run.
        if (SiteConfig.isFlagSmallO() && shouldSkipFloat()) {
            refreshLayout.setEnableRefresh(false);
        }
    }

    /**
     * Keeps the countdown card (header type 20020) directly after its anchor row: the
     * getAnchorHeaderType() header, else the services header, one slot further when the banner is
     * visible. A null or empty result removes the card and hides the recycler when nothing is
     * left. Under isOpenMarketChannel the recycler is hidden and the method returns before
     * refreshHeaderVisibility.
     */
    public final void updateCountdownCard(ActivityCountdownResult result) {
        initHeaderRecyclers();
        Integer targetId = 20020;

        if (result != null && result.getList() != null && !result.getList().isEmpty()) {
            if (AppThemeInstance.getInstance().isOpenMarketChannel(activity)) {
                belowBannerRecycler.setVisibility(View.GONE);
                return;
            }

            belowBannerRecycler.setVisibility(View.VISIBLE);

            // Null when the card is not in the list yet; this chooses between inserting, moving or
            // replacing below.
            Integer currentPos = belowBannerAdapter.findHeaderPosition(targetId);
            List<ChannelHeaderData> headerList = belowBannerAdapter.getHeaderList();
            ChannelHeaderData newBean = new ChannelHeaderData(targetId, result.getList());

            Integer insertPos = belowBannerAdapter.findHeaderPosition(getAnchorHeaderType());
            if (insertPos == null) {
                insertPos = belowBannerAdapter.findHeaderPosition(getServiceChannelId());
            }

            // Example: the anchor is at 2 and the banner is visible, so the card goes to 3. If the
            // banner is hidden and the card already sits at 1 (2 - 1), insertPos becomes 1, which
            // matches currentPos and leads to an in-place replace rather than a move.
            if (insertPos != null) {
                if (banner.getVisibility() == View.VISIBLE) {
                    insertPos = insertPos + 1;
                } else if (currentPos != null && currentPos == (insertPos - 1)) {
                    insertPos = currentPos;
                }
            }

            // No card yet: insert at the computed slot, or append when no anchor exists.
            if (currentPos == null) {
                if (insertPos == null) {
                    headerList.add(newBean);
                    belowBannerAdapter.notifyItemInserted(belowBannerAdapter.getItemCount());
                } else {
                    headerList.add(insertPos, newBean);
                    belowBannerAdapter.notifyItemInserted(insertPos);
                }
            } else if (insertPos != null && !currentPos.equals(insertPos)) {
                // The int cast selects List.remove(int index) instead of remove(Object). Removing
                // shifts later rows, so the anchor is looked up again before the card is
                // reinserted.
                headerList.remove((int) currentPos);
                insertPos = belowBannerAdapter.findHeaderPosition(getAnchorHeaderType());
                if (insertPos == null) {
                    insertPos = belowBannerAdapter.findHeaderPosition(getServiceChannelId());
                }
                int targetIdx = (banner.getVisibility() == View.VISIBLE) ? (insertPos + 1) : insertPos;
                headerList.add(targetIdx, newBean);
                // A move changes several positions at once, so the whole range is rebound with
                // targetId as the payload rather than one row.
                belowBannerAdapter.notifyItemRangeChanged(0, headerList.size(), targetId);
            } else {
                // The card is already in the right slot, so only its data is swapped and that one
                // row rebound.
                headerList.set(currentPos, newBean);
                belowBannerAdapter.notifyItemChanged(currentPos, targetId);
            }
        } else {
            // Empty input removes only this card; other header rows keep the recycler visible.
            belowBannerAdapter.removeHeader(targetId);
            if (belowBannerAdapter.getItemCount() == 0) {
                belowBannerRecycler.setVisibility(View.GONE);
            }
        }

        refreshHeaderVisibility();
    }

    @Override
    public void handleBannerResult(NewsContentResult result) {
        if (shouldSkipFloat()) {
            if (AppVariantConfig.isCommunityBrand() && AppVariantConfig.isNotPrimaryLocale() && !AppThemeInstance.getInstance().isFestiveMode()) {
                // The refresh header turns light exactly when the banner result has items; this
                // applies only to the community brand outside the primary locale and outside
                // festive mode.
                setHeaderLightMode(result.getList() != null && !result.getList().isEmpty());
            }

            // The parent must handle the banner first, because setupScrollListener reads
            // bannerList, which that handling populates.
            super.handleBannerResult(result);
            if (SiteConfig.isFlagSmallD()) {
                requestTodayHeadlines();
                setupScrollListener();
            } else if (AppVariantConfig.isCommunityBrand()) {
                setupScrollListener();
            }
        } else {
            super.handleBannerResult(result);
        }
    }

    /**
     * With no banners, a CarouselColorStateEvent(true) is dispatched before the listener is
     * (re)attached. Removing the old listener first prevents duplicate ScrollAlphaEvent posts
     * after repeated banner results.
     */
    public final void setupScrollListener() {
        if (bannerList == null || bannerList.isEmpty()) {
            CarouselColorStateBus.dispatch(new CarouselColorStateEvent(true));
        }

        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new ScrollAlphaListener();
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * The leader-special row (header type 20018) needs at least two items and shows at most the
     * first two. For example, five items show the first two, while one item removes the row and
     * hides the recycler if it is then empty.
     */
    public final void showTopNewsList(List<NewsItemBean> list) {
        if (list == null || list.isEmpty() || list.size() == 1) {
            belowBannerAdapter.removeHeader(20018);
            if (belowBannerAdapter.getItemCount() == 0) {
                belowBannerRecycler.setVisibility(View.GONE);
            }
        } else {
            belowBannerRecycler.setVisibility(View.VISIBLE);
            List<NewsItemBean> lst = new ArrayList<>();
            lst.addAll(list.subList(0, Math.min(list.size(), 2)));
            ChannelHeaderData headerData = new ChannelHeaderData(20018, lst);
            belowBannerAdapter.updateHeader(headerData);
        }
    }

    /**
     * Puts the services row (getServiceChannelId) into onBannerAdapter under isFlagSmallOZero,
     * otherwise into belowBannerAdapter. In open-market-channel mode a non-empty list is replaced
     * by one scan entry (content type 21, url "innerModule:7"). An empty or null list only removes
     * the row; recyclers are made visible here but never hidden.
     */
    public final void showServiceContent(NewsContentResult result) {
        boolean isOpenMarketChannel = AppThemeInstance.getInstance().isOpenMarketChannel(activity);

        List<NewsItemBean> lst = result.getList();
        if (lst != null && !lst.isEmpty() && isOpenMarketChannel) {
            NewsItemBean item = new NewsItemBean();

            ServiceBean bean = new ServiceBean();
            bean.setServicename(getString(com.dravator.basic.news.R.string.client_scan));
            bean.setIcon("ic_me_cancel_record");
            bean.setUrl("innerModule:7");
            bean.setType(1);
            item.setContentType(21);
            item.setServiceBean(bean);

            // The list from result.getList() is cleared and refilled in place, so lst now holds
            // only the scan entry.
            lst.clear();
            lst.add(item);
        }

        int channelId = getServiceChannelId();
        ChannelHeaderAdapter adapter = SiteConfig.isFlagSmallOZero() ? onBannerAdapter : belowBannerAdapter;

        if (lst != null && !lst.isEmpty()) {
            ChannelHeaderData headerData = new ChannelHeaderData(channelId, lst);
            adapter.updateHeader(headerData);

            // Both recyclers are checked because the row may have landed in either adapter, and
            // either may already hold other headers.
            if (onBannerAdapter.getItemCount() > 0) {
                onBannerRecycler.setVisibility(View.VISIBLE);
            }
            if (belowBannerAdapter.getItemCount() > 0) {
                belowBannerRecycler.setVisibility(View.VISIBLE);
            }
        } else {
            adapter.removeHeader(channelId);
        }

        refreshHeaderVisibility();
    }

    /**
     * A new SmartRefreshHeaderView is built whenever the mode changes or none exists yet. Light
     * mode sets white status text and progress; dark mode keeps the view's defaults. The new
     * header replaces the old one in refreshLayout.
     */
    public final void setHeaderLightMode(boolean isLight) {
        if (refreshHeader != null && lightStatus == isLight) {
            return;
        }

        lightStatus = isLight;
        refreshHeader = new SmartRefreshHeaderView(context);
        if (isLight) {
            refreshHeader.setStatusTextColor(0xFFFFFFFF);
            refreshHeader.setProgressColor(0xFFFFFFFF);
        }
        refreshLayout.setRefreshHeader(refreshHeader);
    }

    /**
     * 首页顶部栏目
     */
    public final void showSyChannels(TopNewsInfo topNewsInfo, List<TopNewsInfo.SyChannelBean> lst) {
        // Renders the collected top-channel summaries as header type 20000. Under isFlagSmallO, a
        // single channel becomes header type 20006 holding just that channel's news items.
        // SyPosition "1" places the row on the banner recycler, and in festive mode also forces a
        // light header and a fixed colour without a banner gradient. Any other SyPosition places
        // it below the banner.
        initHeaderRecyclers();

        ChannelHeaderData headerData = new ChannelHeaderData(20000, lst);
        if (SiteConfig.isFlagSmallO() && lst != null && lst.size() == 1) {
            headerData = new ChannelHeaderData(20006, lst.get(0).getNewsItemBeans());
        }

        if (TextUtils.equals(topNewsInfo.getSyPosition(), "1")) {
            if (AppThemeInstance.getInstance().isFestiveMode()) {
                setHeaderLightMode(true);
                applyHeaderColor(Color.parseColor("#E02717"), false);
            }

            onBannerRecycler.setVisibility(View.VISIBLE);
            onBannerAdapter.putHeader(true, headerData);
        } else {
            belowBannerRecycler.setVisibility(View.VISIBLE);
            belowBannerAdapter.putHeader(true, headerData);
        }
    }

    /**
     * 首页顶部各栏目内容
     */
    public final void requestSyChannels() {
        // Fires one list request per configured top channel, all in flight at once. The results
        // list (distinct finished channel ids) and the map (channels that yielded items) are
        // shared by every request's callbacks. doFinally runs collectChannelNews when each stream
        // ends with success or error, so whichever finishes last triggers the render. A null
        // channel list requests nothing.
        TopNewsInfo topNewsInfo = AppThemeInstance.getInstance().getTopNewsInfo();
        List<TopNewsInfo.SyChannelBean> syChannelBeans = topNewsInfo.getSyChannel();
        if (syChannelBeans != null) {
            List<String> results = new ArrayList<>();
            HashMap<String, TopNewsInfo.SyChannelBean> map = new HashMap<>();

            for (TopNewsInfo.SyChannelBean bean : syChannelBeans) {
                RetrofitManager.getInstance().create(NewsApiService.class)
                        .fetchBaseUrlBodyRx(String.format("https://app.news.example/json/channel/%s/list.json", bean.getChannelCode()))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .map(NewsResponseParser::parseNewsContent)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(ConfigResponseTransformer.bindLifecycle(this))
                        .doFinally(() -> collectChannelNews(results, bean, syChannelBeans, map, topNewsInfo))
                        .subscribe(new io.reactivex.Observer<NewsContentResult>() {
                            @Override
                            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                            }

                            @Override
                            public void onNext(NewsContentResult result) {
                                List<NewsItemBean> newsItemBeans = result.getList();
                                List<NewsItemBean> list = new ArrayList<>();

                                if (newsItemBeans != null) {
                                    // A positive SyNewsNumber takes that many leading items,
                                    // capped at the list size; for example, 3 requested from 2
                                    // available gives 2. Otherwise only items with getIsTop() > 0
                                    // are kept.
                                    if (topNewsInfo.getSyNewsNumber() > 0) {
                                        int max = newsItemBeans.size();
                                        int topCount = topNewsInfo.getSyNewsNumber();
                                        list.addAll(newsItemBeans.subList(0, topCount <= max ? topCount : max));
                                    } else {
                                        for (NewsItemBean itemBean : newsItemBeans) {
                                            if (itemBean.getIsTop() > 0) {
                                                list.add(itemBean);
                                            }
                                        }
                                    }
                                }

                                // A channel with no kept items stays out of the map and is omitted
                                // from the header, but it still counts as finished in
                                // collectChannelNews.
                                if (!list.isEmpty()) {
                                    bean.setNewsItemBeans(list);
                                    map.put(bean.getChannelId(), bean);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        }
    }

    /**
     * Sticky, so the last posted FloatEvent is also delivered when the fragment registers. Skipped
     * under isFlagSmallZero or isFlagL. The event's bean is used when present, else the float list
     * stored for the current channel id.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleFloatNews(FloatEvent event) {
        if (SiteConfig.isFlagSmallZero() || SiteConfig.isFlagL()) {
            return;
        }

        List<PopDataBean> list = new ArrayList<>();
        PopDataBean bean = event.getBean();
        if (bean == null) {
            ChannelBean channelBean = getChannel();
            if (channelBean != null) {
                list = PopDataStore.getInstance().getFloatList(channelBean.getId());
            }
        } else {
            list.add(bean);
        }

        if (list != null && !list.isEmpty()) {
            // pendingFloatList accumulates across events. Under isFlagE the whole accumulated list
            // is posted as a FloatHZEvent, whereas showFloatView receives only this event's items.
            // Nothing is shown while rootView is null.
            pendingFloatList.addAll(list);

            if (rootView != null && shouldSkipFloat()) {
                if (SiteConfig.isFlagE()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FloatHZEvent(pendingFloatList));
                } else {
                    showFloatView(list);
                }
            }
        }
    }

    /**
     * Uses the event's bean or, failing that, the stored pop data for the current channel. A
     * dialog is shown only while floatDialog is null; it is assigned and never cleared here, so
     * later events do not open another one.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handlePopAdvert(PopEvent event) {
        PopDataBean bean = event.getBean();
        if (bean == null) {
            ChannelBean channelBean = getChannel();
            if (channelBean != null) {
                bean = PopDataStore.getInstance().getPopData(channelBean.getId());
            }
        }

        if (bean == null) {
            return;
        }

        if (floatDialog == null && shouldSkipFloat()) {
            floatDialog = PopNewsDialog.newInstance(bean);
            floatDialog.show(getChildFragmentManager(), PopNewsDialog.class.getSimpleName());
        }
    }

    /**
     * The countdown result goes to updateCountdownCard. Errors are dropped, leaving any existing
     * card unchanged.
     */
    public void requestNoticeData() {
        if (shouldSkipFloat()) {
            RetrofitManager.getInstance().create(NewsApiService.class)
                    .getActivityCountdown("https://app.news.example/json/notice/data.json")
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(ConfigResponseTransformer.bindLifecycle(this))
                    .subscribe(new io.reactivex.Observer<ActivityCountdownResult>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        }

                        @Override
                        public void onNext(ActivityCountdownResult result) {
                            updateCountdownCard(result);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    @Override
    public void selectStickyNews(NewsContentResult result) {
        // On refresh, when the theme has top channels configured, the sticky result is not passed
        // to the parent; the per-channel header is loaded instead.
        if (isRefresh && shouldSkipFloat() && AppThemeInstance.getInstance().hasTopNewsSyChannel()) {
            requestSyChannels();
        } else {
            super.selectStickyNews(result);
        }
    }

    @Override
    public void requestChildChannelList() {
        // For the news brand, a non-empty local service cache under isFlagSmallO is reconciled
        // with the server via syncServices; otherwise the service channel is fetched. Under
        // isFlagU the code-based channel list is requested, and its reply arrives in
        // handleChannelListByCode. All other cases defer to the parent.
        if (shouldSkipFloat()) {
            if (AppVariantConfig.isNewsBrand()) {
                if (SiteConfig.isFlagSmallO() && !AppDataBase.getInstance(context).getServiceDataDao().getAll().isEmpty()) {
                    syncServices();
                } else {
                    requestServiceChannel();
                }
                return;
            } else if (SiteConfig.isFlagU()) {
                requestHuhaoChannelList();
                return;
            }
        }

        super.requestChildChannelList();
    }

    /**
     * results collects the distinct finished channel ids; once its size equals the configured
     * count, channels are emitted in configured order, taking only those present in the map.
     * Example: with three channels where the second errors, the third completion renders the first
     * and the third. If two configured channels share an id, the distinct count stays below the
     * list size and showSyChannels is not called.
     */
    public final void collectChannelNews(List<String> results, TopNewsInfo.SyChannelBean bean, List<TopNewsInfo.SyChannelBean> syChannelBeans, HashMap<String, TopNewsInfo.SyChannelBean> map, TopNewsInfo topNewsInfo) throws Exception {
        if (!results.contains(bean.getChannelId())) {
            results.add(bean.getChannelId());
        }
        if (results.size() == syChannelBeans.size()) {
            List<TopNewsInfo.SyChannelBean> channelList = new ArrayList<>();
            for (TopNewsInfo.SyChannelBean channelBean : syChannelBeans) {
                if (map.get(channelBean.getChannelId()) != null) {
                    channelList.add(map.get(channelBean.getChannelId()));
                }
            }
            showSyChannels(topNewsInfo, channelList);
        }
    }

    /** The tab was tapped again (MainActivity posts RefreshEvent): pages that refresh on it override this. */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(com.dravator.basic.dao.model.events.RefreshEvent event) {
    }

    /**
     * Any CommonServiceUpdateEvent reloads the services row from the local database.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void handleState(CommonServiceUpdateEvent event) {
        if (event != null) {
            loadLocalServices();
        }
    }

    /**
     * Builds the services row from the database when it has rows, wrapping each stored ServiceBean
     * in a content-type-21 item. An empty table falls back to requestServiceChannel.
     */
    public final void loadLocalServices() {
        ServiceDataDao dao = AppDataBase.getInstance(context).getServiceDataDao();
        if (!dao.getAll().isEmpty()) {
            List<ServiceData> data = dao.getAll();
            if (data == null || data.size() <= 0) {
                return;
            }

            NewsContentResult result = new NewsContentResult();
            List<NewsItemBean> lst = new ArrayList<>();

            for (ServiceData service : data) {
                NewsItemBean itemBean = new NewsItemBean();
                itemBean.setContentType(21);
                itemBean.setServiceBean(service.getServiceBean());
                lst.add(itemBean);
            }
            result.setList(lst);

            showServiceContent(result);
        } else {
            requestServiceChannel();
        }
    }

    /**
     * Only the first page loads services. The map step runs on the io thread and keeps only
     * content-type-21 items. Success and error both continue with requestNoticeData, so the
     * countdown card is requested after the services row it may anchor to.
     */
    public final void requestServiceChannel() {
        if (pageNum > 1) {
            return;
        }

        RetrofitManager.getInstance().create(NewsApiService.class)
                .fetchBaseUrlBodyRx(String.format("https://app.news.example/json/channel/%s/list.json", "service"))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new io.reactivex.functions.Function<ResponseBody, NewsContentResult>() {
                    @Override
                    public NewsContentResult apply(ResponseBody body) throws Exception {
                        NewsContentResult result = NewsResponseParser.parseNewsContent(body);
                        List<NewsItemBean> lst = result.getList();
                        // Only service entries are kept
                        if (lst != null && !lst.isEmpty()) {
                            Iterator<NewsItemBean> iterator = lst.iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next().getContentType() != 21) {
                                    iterator.remove();
                                }
                            }
                        }
                        return result;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(ConfigResponseTransformer.bindLifecycle(this))
                .subscribe(new io.reactivex.Observer<NewsContentResult>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(NewsContentResult result) {
                        showServiceContent(result);
                        requestNoticeData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestNoticeData();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches the server service groups, flattens their non-empty service lists, and deletes each
     * local row whose ServiceBean is not contained (by equals) in that list. loadLocalServices
     * then runs on success, on an unsuccessful result and on error, so the local rows are always
     * shown afterwards. An unsuccessful or failed call deletes nothing.
     */
    public final void syncServices() {
        RetrofitManager.getInstance().create(ConfigApi.class).getAppServiceList(new ServiceParams().getMapNotNull())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(ConfigResponseTransformer.create(context))
                .subscribe(new io.reactivex.Observer<AppServiceResult>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(AppServiceResult result) {
                        if (result != null && result.isSuccess() && result.getList() != null) {
                            List<ServiceBean> list = new ArrayList<>();
                            for (ServiceGroupBean bean : result.getList()) {
                                List<ServiceBean> lst = bean.getServiceList();
                                if (lst != null && !lst.isEmpty()) {
                                    list.addAll(lst);
                                }
                            }

                            ServiceDataDao dao = AppDataBase.getInstance(context).getServiceDataDao();
                            for (ServiceData service : dao.getAll()) {
                                if (!list.contains(service.getServiceBean())) {
                                    dao.deleteById(service.getId());
                                }
                            }
                        }
                        loadLocalServices();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadLocalServices();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Runs only under isFlagSmallS, on the first page. zip waits for both the channel's news and
     * its ChannelBean. Only content-type-6 items with a cover image for that channel id are kept.
     * Fewer than two kept items set the list to null, so showTopNewsList removes the row, as it
     * also does on error.
     */
    public final void requestLeaderSpecial() {
        if (!SiteConfig.isFlagSmallS()) {
            return;
        }

        if (pageNum <= 1 && shouldSkipFloat()) {
            io.reactivex.Observable.zip(
                    NrrHelper.loadNewsByCode("dzbl_3_1_leaderspecial"),
                    ChannelRepository.getChannelByCode("dzbl_3_1_leaderspecial"),
                    new io.reactivex.functions.BiFunction<NewsContentResult, ChannelBean, NewsContentResult>() {
                        @Override
                        public NewsContentResult apply(NewsContentResult result, ChannelBean channel) throws Exception {
                            List<NewsItemBean> lst = null;
                            if (result != null && result.getList() != null) {
                                lst = kotlin.collections.CollectionsKt.filter(result.getList(), new kotlin.jvm.functions.Function1<NewsItemBean, Boolean>() {
                                    @Override
                                    public Boolean invoke(NewsItemBean newsItemBean) {
                                        // The channel id is stamped on each content-type-6 item
                                        // before its cover image is looked up, so the item also
                                        // carries that id for later use.
                                        if (newsItemBean.getContentType() == 6) {
                                            newsItemBean.setChannelId(channel.getId());
                                            return !TextUtils.isEmpty(newsItemBean.getChannelCoverImg(channel.getId()));
                                        }
                                        return false;
                                    }
                                });
                            }

                            if (result != null) {
                                if (lst != null && lst.size() >= 2) {
                                    result.setList(lst);
                                } else {
                                    result.setList(null);
                                }
                            }
                            return result;
                        }
                    }
            )
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(ConfigResponseTransformer.bindLifecycle(this))
                    .subscribe(new io.reactivex.Observer<NewsContentResult>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        }

                        @Override
                        public void onNext(NewsContentResult result) {
                            showTopNewsList(result.getList());
                        }

                        @Override
                        public void onError(Throwable e) {
                            showTopNewsList(null);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    public final void requestHuhaoChannelList() {
        // Only the first page requests the cached channel list by code "nantaihuhao". The
        // presenter's reply arrives in handleChannelListByCode.
        if (pageNum == 1) {
            ChannelListParams params = new ChannelListParams();
            params.setCode("nantaihuhao");
            params.setUseCache(true);
            presenter.requestChannelListByCode(params);
        }
    }

    @Override
    public void handleChannelListByCode(ChannelListResult result) {
        // After the parent handles the list, the leader-special and countdown requests follow.
        super.handleChannelListByCode(result);
        requestLeaderSpecial();
        requestNoticeData();
    }

    @Override
    public void handleNewsList(List<NewsItemBean> newsItemBeans) {
        // The leader card is put back into the refreshed list before the parent consumes it. Under
        // isFlagSmallO a finish-refresh TwoLevelRefreshEvent is posted afterwards.
        if (isRefresh && shouldSkipFloat()) {
            insertLeaderCard(newsItemBeans);
        }
        super.handleNewsList(newsItemBeans);
        if (SiteConfig.isFlagSmallO()) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new TwoLevelRefreshEvent(TwoLevelRefreshEvent.statusFinishRefresh));
        }
        LogUtil2.d("首页稿件显示");
    }

    /**
     * Requests fresh leader-card data, whose reply goes to handleLeaderCardData, and meanwhile
     * re-adds the previous card. It uses the last index when that fits inside lst, else it
     * appends. For example, index 4 in a three-item list appends. Before the first card exists,
     * nothing is added.
     */
    public void insertLeaderCard(List<NewsItemBean> lst) {
        presenter.requestLeaderCardData();
        if (leaderCardPosition > -1 && lst != null && leaderCardPosition < lst.size()) {
            lst.add(leaderCardPosition, leaderCardItem);
        } else if (leaderCardItem != null && lst != null) {
            lst.add(leaderCardItem);
        }
    }

    @Override
    public void handleLeaderCardData(LeaderHomeCardBean bean) {
        int position;

        // Missing or empty data removes any placed card and resets both fields, so the next
        // non-empty reply is handled as a first insertion.
        if (bean == null || bean.getList() == null || bean.getList().isEmpty()) {
            if (leaderCardPosition > -1) {
                adapter.removeAt(leaderCardPosition);
                leaderCardPosition = -1;
                leaderCardItem = null;
            }
            return;
        }

        hideEmptyLayout();

        // The first time, a position past the end of adapter.getData() appends the card. Otherwise the
        // position is clamped to at least 0, and also so that leaderCardPosition + adapter.getHeaderLayoutCount()
        // never exceeds adapter.getData().size(). For example, a position of -3 becomes 0.
        if (leaderCardItem == null) {
            leaderCardItem = new NewsItemBean("2", 6000);
            leaderCardItem.setLeaderCardBeans(bean.getList());

            // Examples: with five data items and position 8, the card is appended and
            // leaderCardPosition becomes 5. With five items, header count 1 and position 5, the
            // sum 6 exceeds 5, so the card goes to index 4.
            position = bean.getPosition();
            if (position > adapter.getData().size()) {
                adapter.addData(leaderCardItem);
                leaderCardPosition = adapter.getData().size() - 1;
            } else {
                leaderCardPosition = Math.max(0, position);
                if (leaderCardPosition + adapter.getHeaderLayoutCount() > adapter.getData().size()) {
                    leaderCardPosition = adapter.getData().size() - adapter.getHeaderLayoutCount();
                }
                adapter.addData(leaderCardPosition, leaderCardItem);
            }
        } else {
            leaderCardItem.setLeaderCardBeans(bean.getList());

            // With an existing card, an unchanged position only refreshes the row at
            // leaderCardPosition + adapter.getHeaderLayoutCount(). A changed position removes the card and reinserts
            // it at an index clamped to the last element of adapter.getData().
            position = bean.getPosition();
            // Example: ten data items with the card last at 9 and position 12 only rebind row 9
            // plus the header count. If the card is at 4 instead, it moves to the end and
            // leaderCardPosition becomes 9.
            if (position >= adapter.getData().size()) {
                if (leaderCardPosition == adapter.getData().size() - 1) {
                    adapter.notifyItemChanged(leaderCardPosition + adapter.getHeaderLayoutCount());
                } else {
                    adapter.removeAt(leaderCardPosition);
                    adapter.addData(leaderCardItem);
                }
                leaderCardPosition = adapter.getData().size() - 1;
            } else {
                // Example: a card at 2 with new position 5 and ten items is removed and reinserted
                // at 5. A negative position is treated as 0.
                if (leaderCardPosition == Math.max(0, position)) {
                    adapter.notifyItemChanged(leaderCardPosition + adapter.getHeaderLayoutCount());
                } else {
                    adapter.removeAt(leaderCardPosition);

                    int index = Math.max(0, position);
                    if (index >= adapter.getData().size()) {
                        index = adapter.getData().size() - 1;
                    }

                    adapter.addData(index, leaderCardItem);
                }
                leaderCardPosition = Math.max(0, position);
            }
        }
    }

    /**
     * Fills the today-headlines row (header type 20005) with at most ten items; for example,
     * fifteen fetched items show the first ten. An empty result hides and removes the row only
     * when belowBannerAdapter holds no rows. Otherwise the row is put with an empty list.
     */
    public void requestTodayHeadlines() {
        NrrHelper.fetchNewsByCode(this, "jinriyaowen", new kotlin.jvm.functions.Function1<NewsContentResult, kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(NewsContentResult r) {
                List<NewsItemBean> list = r.getList();
                if ((list == null || list.isEmpty()) && belowBannerAdapter.getItemCount() == 0) {
                    belowBannerRecycler.setVisibility(View.GONE);
                    belowBannerAdapter.removeHeader(20005);
                    return null;
                }

                belowBannerRecycler.setVisibility(View.VISIBLE);
                List<NewsItemBean> newsItemBeans = new ArrayList<>();
                if (list != null) {
                    newsItemBeans.addAll(list.subList(0, Math.min(list.size(), 10)));
                }

                ChannelHeaderData headerData = new ChannelHeaderData(20005, newsItemBeans);
                belowBannerAdapter.putHeader(true, headerData);
                return null;
            }
        });
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // Posting alpha 0 lets subscribers reset to their top-of-list state after the jump.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ScrollAlphaEvent(0));
    }

    @Override
    public void notifyAdaptersChanged() {
        super.notifyAdaptersChanged();
        fillLiveProgramNames(topNewsList);
    }

    @Override
    public void setupBanner() {
        // For the community brand outside the primary locale and festive mode, the first banner's
        // colour is applied immediately and alpha 0 is posted. Each selected page then recolours
        // the header before the banner receives its data. All other cases use the parent's banner
        // setup.
        if (AppVariantConfig.isCommunityBrand() && shouldSkipFloat() && AppVariantConfig.isNotPrimaryLocale() && !AppThemeInstance.getInstance().isFestiveMode()) {
            updateCarouselColor(0);
            org.greenrobot.eventbus.EventBus.getDefault().post(new ScrollAlphaEvent(0));
            banner.setOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    updateCarouselColor(position);
                }
            });

            banner.setDataAndStyle(context, bannerList, AppThemeInstance.getInstance().getCarouselType(), AppThemeInstance.getInstance().getThemeColorResId());
        } else {
            super.setupBanner();
        }
    }

    /**
     * Uses the banner's own carouselColor, or the theme's carousel colour when that is empty.
     * Outside isFlagSmallJZero the colour is blended 30% toward opaque black; for example, #FFFFFF
     * becomes 0xFFB2B2B2 (255 × 0.7 truncated to 178). A string Color.parseColor rejects falls
     * back to a fixed colour under isFlagSmallS, else the theme value.
     */
    public final void updateCarouselColor(int index) {
        int themeColor;

        String themeColorHex = bannerList.get(index).getCarouselColor();
        try {
            if (TextUtils.isEmpty(themeColorHex)) {
                themeColorHex = AppThemeInstance.getInstance().getCarouselThemeColor();
            }

            if (SiteConfig.isFlagSmallJZero()) {
                themeColor = Color.parseColor(themeColorHex);
            } else {
                themeColor = androidx.core.graphics.ColorUtils.blendARGB(Color.parseColor(themeColorHex), 0xFF000000, 0.3F);
            }
        } catch (Exception e) {
            if (SiteConfig.isFlagSmallS()) {
                themeColor = Color.parseColor("#FF5E4F");
            } else {
                themeColor = AppThemeInstance.getInstance().getThemeColorResId();
            }
        }

        applyCarouselColor(themeColor);
    }

    public final void applyCarouselColor(int themeColor) {
        applyHeaderColor(themeColor, true);
    }

    /**
     * The banner gradient is skipped under isFlagSmallD or when needCarousel is false, as for the
     * festive-mode call. The colour event is always dispatched; the refresh header and the
     * on-banner recycler are tinted only when present.
     */
    public final void applyHeaderColor(int themeColor, boolean needCarousel) {
        if (!SiteConfig.isFlagSmallD() && needCarousel) {
            banner.setFloatGradient(themeColor);
        }

        CarouselColorStateBus.dispatch(new CarouselColorStateEvent(themeColor));
        if (refreshHeader != null) {
            refreshHeader.setPrimaryColor(themeColor);
        }
        if (onBannerRecycler != null) {
            onBannerRecycler.setBackgroundColor(themeColor);
        }
    }

    /**
     * Turns the banner's scroll-off distance into an alpha posted as ScrollAlphaEvent.
     * headerHeight starts at 200dp and only grows, to the largest visible banner bottom seen, so
     * the fraction's divisor never shrinks.
     */
    public class ScrollAlphaListener extends RecyclerView.OnScrollListener {
        public Rect visibleRect = new Rect();
        public int headerHeight = SizeUtils.dp2px(200.0F);

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Moves under 2 pixels are ignored, so jitter does not flood the bus.
            if (Math.abs(dy) < 2) {
                return;
            }

            float alpha = 0;
            // With no banner on screen the header is treated as fully opaque.
            if (banner == null || banner.getVisibility() != View.VISIBLE || !banner.isAttachedToWindow()) {
                alpha = 1.0F;
                org.greenrobot.eventbus.EventBus.getDefault().post(new ScrollAlphaEvent(alpha));
                return;
            }

            // The global rect's top gives the banner's on-screen top. The local rect's top gives
            // how many banner pixels are clipped from the top, i.e. how far it has scrolled out.
            banner.getGlobalVisibleRect(visibleRect);
            int bannerTop = visibleRect.top;
            banner.getLocalVisibleRect(visibleRect);
            int scrollY = visibleRect.top;

            if (scrollY == 0 && bannerTop == 0) {
                alpha = 1.0F;
                org.greenrobot.eventbus.EventBus.getDefault().post(new ScrollAlphaEvent(alpha));
            } else if (scrollY >= 0) {
                AppLogger.debug("white-scrollY: " + scrollY);
                headerHeight = Math.max(visibleRect.bottom, headerHeight);
                // Example: 150 pixels clipped with headerHeight 600 gives alpha 0.25. A negative
                // clip falls through to 1.
                float fraction = Math.abs(scrollY * 1.0F) / headerHeight;
                alpha = fraction;
                org.greenrobot.eventbus.EventBus.getDefault().post(new ScrollAlphaEvent(alpha));
            } else {
                alpha = 1.0F;
                org.greenrobot.eventbus.EventBus.getDefault().post(new ScrollAlphaEvent(alpha));
            }
        }
    }
}
