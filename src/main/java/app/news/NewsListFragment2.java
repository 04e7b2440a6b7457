/*
 * Shows one channel's news list: it reads the channel, channel type and optional style card from
 * its arguments, asks the presenter for content, and receives results through the
 * NewsFragmentWrapper.View callbacks. News results pass through handleNewsListResult, which may
 * request sub-channels and, when radio or TV programme items are present, an EPG lookup before
 * handleNewsResult moves pinned items into topNewsList and hands the rest to the base list. A
 * banner header is built lazily. It holds a carousel and two ChannelHeaderAdapter recyclers, one
 * on and one below the banner, whose card types depend on app configuration. The empty state
 * counts the list, banner, sub-channels and both header adapters together, while other code
 * manages a draggable floating pop-up or dialog, page statistics on resume and pause, and
 * auto-play of fully visible advert videos.
 */
package app.news;

import com.dravator.basic.common.widget.EmptyLayout;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.address.ListDividers;
import app.address.NewsPropertiesHelper;
import app.address.RouteNavigator;
import app.address.TouchDragHelper;
import app.common.ImageLoader;
import app.common.LogUtil2;
import app.integral.AppVariantConfig;
import app.integral.ChannelStyleUtils;
import app.address.DateUtils2;
import app.integral.PopDataStore;
import app.integral.SiteConfig;
import app.news.adapter.ChannelHeaderAdapter;
import app.news.adapter.HorVideoAdapter;
import app.news.adapter.MultiTypeBaseAdapter;
import app.news.adapter.NewsListAdapter;
import ui.PopNewsDialog;


import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.core.base.BaseNewsListFragment;
import com.dravator.basic.core.widget.carousel.CommonCarouselView;
import com.dravator.basic.core.widget.media.AdvertVideoPlayer;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.events.FloatHZEvent;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.params.news.StyleCardContentsParams;
import com.dravator.basic.dao.model.params.rft.EPGParams2;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.advert.AdvertBean;
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.ChannelHeaderTop9Data;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.news.TelevisionRadioProgramBean;
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.dao.presenter.main.NewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.news.NewsFragmentWrapper;
import com.dravator.basic.news.R;
import com.dravator.carousel.OnItemClickListener;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import recycler.BaseRecyclerAdapter;

import statistics.StatisticsManager;

import app.common.StatisticsReporter;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with ARouter under this path, so other modules can create the fragment by route path
 * rather than by class reference.
 */
@Route(path = "/news/fragment/NewsFragment")
public class NewsListFragment2 extends BaseNewsListFragment implements OnItemClickListener<NewsItemBean>, NewsFragmentWrapper.View {
    /**
     * Channel whose content is shown, read from the "channel" argument in initBundle; getData,
     * onItemClick and the statistics methods skip their work when it is null.
     */
    public ChannelBean channel;
    /**
     * When set from the "styleCardBean" argument, getData requests this style card's contents
     * instead of the channel's news.
     */
    public StyleCardBean styleCard;
    /**
     * Stays -1 only until a bundle arrives, because Bundle.getInt returns 0 for a missing key; the
     * value 106 makes item clicks open the audio detail page.
     */
    public int channelType = -1;
    public CommonCarouselView<NewsItemBean> banner;
    public NewsFragmentWrapper.Presenter presenter;
    /**
     * Carousel items from the last banner result; also counted by isEmptyContent and checked in
     * handleChannelListByCode to choose container dividers.
     */
    public List<NewsItemBean> bannerList;
    /**
     * Sub-channels from handleChannelListByCode, possibly replaced by the single local scan entry;
     * a non-empty list keeps the page out of the empty state.
     */
    public List<ChannelBean> channelList;
    /**
     * Header view created once by initBannerHeader; while it is null, refreshHeaderData does
     * nothing.
     */
    public View bannerView;
    /**
     * Header cards drawn over the banner area: pinned news for most span counts.
     */
    public ChannelHeaderAdapter onBannerAdapter;
    /**
     * Header cards drawn below the banner: sub-channel cards and pinned news for span counts 2, 4
     * and 7.
     */
    public ChannelHeaderAdapter belowBannerAdapter;
    public RecyclerView onBannerRecycler;
    public RecyclerView belowBannerRecycler;
    /**
     * Pop items waiting for initWidget; they are shown there only when isPopDataShowing is true,
     * after which the field is set to null so they are shown once.
     */
    public List<PopDataBean> pendingFloatList = new ArrayList<>();
    /**
     * Epoch milliseconds of the latest reportPageEnter, sent as a string when the page statistic
     * ends.
     */
    public long pageStartTime;


    /**
     * Latest live programme per channel ID; cleared on refresh, and a repeated channel ID keeps
     * the last programme received.
     */
    public HashMap<String, NewsLiveProgramResponse> liveProgramMap = new HashMap<>();
    /**
     * Pinned items taken out of the latest page by selectStickyNews, at most
     * AppVariantConfig.getColumnCount() of them.
     */
    public List<NewsItemBean> topNewsList;

    /**
     * 停止页面统计
     */
    private void reportPageLeave() {
        ChannelBean channelBean = getChannel();
        if (channelBean != null) {
            // Pairs with startPageStat in reportPageEnter; the start time recorded there is passed
            // as a decimal string.
            StatisticsManager.getInstance().endPageStat(40003, 103, channelBean.getId(), String.valueOf(pageStartTime));
            StatisticsReporter.getInstance().reportChannelVisible(false, channelBean.getName());
        }
    }

    /**
     * 开始页面统计
     */
    public void reportPageEnter() {
        ChannelBean channelBean = getChannel();
        // Recorded before the null check, so every enter resets the time that reportPageLeave
        // later sends.
        pageStartTime = System.currentTimeMillis();
        if (channelBean != null) {
            StatisticsManager.getInstance().startPageStat(40003, 0, channelBean.getId());
            StatisticsReporter.getInstance().reportChannelVisible(true, channelBean.getName());
        }
    }

    public ChannelBean getChannel() {
        return channel;
    }

    /**
     * Picks one request for the current pageNum and pageSize: style card contents when a style
     * card is set, else all contents for a virtual channel, else the plain news request. It
     * returns silently before initData has created the presenter or when there is no channel.
     */
    public void getData() {
        if (presenter == null) {
            return;
        }
        ChannelBean channelBean = getChannel();
        if (channelBean == null) {
            return;
        }
        if (styleCard != null) {
            StyleCardContentsParams params = new StyleCardContentsParams();
            params.setChannelId(styleCard.getChannelId());
            params.setStyleCardId(styleCard.getId());
            params.setStyleCardType(styleCard.getCardType());
            params.setPageNum(pageNum);
            params.setPageSize(pageSize);
            presenter.requestStyleCardContents(params);
        } else {
            if (channelBean.isVirtual()) {
                GetChannelAllContentsParams params = new GetChannelAllContentsParams();
                params.setChannelCode(channelBean.getAlias());
                params.setPageNum(pageNum);
                params.setPageSize(pageSize);
                // Only the non-Rx call uses the params built above; the Rx form takes the channel
                // and paging values directly.
                if (SiteConfig.isFlagSmallF()) {
                    presenter.requestChannelAllContentsRx(channelBean, pageNum, pageSize);
                } else {
                    presenter.requestChannelAllContents(channelBean, params);
                }
            } else {
                presenter.requestNewsData(channelBean, pageNum);
            }
        }
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Horizontal-video channels get the header-aware divider before any site flag is checked;
        // flags O and G, and the "zt" channel under flag K, return null instead of the base
        // divider.
        if (ChannelStyleUtils.isHorVideoChannel(channel)) {
            return ListDividers.createHeaderAwareDivider(context);
        }
        if (SiteConfig.isFlagSmallO() || SiteConfig.isFlagSmallG()) {
            return null;
        }

        if (SiteConfig.isFlagSmallK()) {
            if (channel != null && TextUtils.equals(channel.getAlias(), "zt")) {
                return null;
            }
        }

        return super.getDividerItemDecoration();
    }

    @Override
    public BaseRecyclerAdapter getRecyclerAdapter() {
        // The adapter type chosen here drives later behaviour, since gotoCommentARouter and
        // onItemClick both test for HorVideoAdapter.
        if (ChannelStyleUtils.isHorVideoChannel(channel)) {
            return new HorVideoAdapter(context);
        }
        return super.getRecyclerAdapter();
    }

    @Override
    public String getVideoPlayerTag() {
        // Scopes video players to this channel's ID; without a channel the tag is an empty string.
        return channel != null ? channel.getId() : "";
    }

    @Override
    public void gotoCommentARouter(NewsItemBean newsItem) {
        // For horizontal video lists under flag D, opens the short-video list at the item's
        // position instead of comments. Sign type 2 is set only around the navigation call and
        // reset to 0 afterwards, so the list item keeps 0.
        if (adapter instanceof HorVideoAdapter && SiteConfig.isFlagSmallD()) {
            ChannelBean bean = getChannel();
            if (bean == null) return;
            newsItem.setSignType(2);
            RouteNavigator.openShortVideoList((ArrayList<NewsItemBean>) adapter.getDataList(), adapter.getItemPosition(newsItem),
                    bean.getId(), bean.getName(), false, pageSize, pageNum, 0);
            newsItem.setSignType(0);
        } else {
            super.gotoCommentARouter(newsItem);
        }
    }

    /**
     * Asks for today's programme guide, with the date formatted as yyyy-MM-dd from the device
     * clock, for the comma-separated channel IDs. The news result travels with the request so it
     * can be shown later, and the presenter must already exist.
     */
    public final void requestEpg(String channelIds, NewsContentResult newsContentResult) {
        EPGParams2 params = new EPGParams2();
        params.setChannelIds(channelIds);
        params.setDateTime(DateUtils2.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"));
        presenter.requestEPG(params, newsContentResult);
    }

    @Override
    public void handleAddFollowSubscribe(CommonResponse response, FollowMediaParams params) {
        // Following and unfollowing a media account are handled the same way, by the base
        // handleFollowSubscribe.
        handleFollowSubscribe();
    }

    @Override
    public void handleBannerResult(NewsContentResult data) {
        // The header is built on the first banner result even if it is empty; the carousel is then
        // hidden when there are no items.
        bannerList = data.getList();
        initBannerHeader();
        if (banner != null) {
            if (bannerList != null && !bannerList.isEmpty()) {
                // Channel ID is stamped onto the carousel items before setupBanner hands them to
                // the carousel.
                setChannelIdOnNews(bannerList);
                banner.setVisibility(View.VISIBLE);
                setupBanner();
            } else {
                banner.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void handleCancelFollowSubscribe(CommonResponse response, FollowMediaParams params) {
        handleFollowSubscribe();
    }

    @Override
    public void handleChannelInfo(ChannelInfoResponse channelInfoResponse) {
        if (channelInfoResponse == null) {
            return;
        }
        // Only the JSON path from the response is copied onto the current channel; a null response
        // changes nothing.
        channel.setJsonPath(channelInfoResponse.getJsonPath());

    }

    @Override
    public void handleChannelListByCode(ChannelListResult result) {
        channelList = result.getList();

        // When client scan is enabled and the server list is non-empty, the list is replaced by
        // one local entry with the client_scan string, a drawable name as thumb and the alias
        // self_define_scan; an empty list stays empty.
        boolean addSelfDefine = AppThemeInstance.getInstance().isShowClientScan(activity);
        if (channelList != null && !channelList.isEmpty() && addSelfDefine) {
            ChannelBean clientChannel = new ChannelBean();
            clientChannel.setName(getString(R.string.client_scan));
            clientChannel.setThumb("ic_me_cancel_record");
            clientChannel.setAlias("self_define_scan");
            channelList.clear();
            channelList.add(clientChannel);
        }

        // The header must exist before belowBannerAdapter and belowBannerRecycler are used below.
        initBannerHeader();

        // The same card type is used to add the sub-channel card and to remove it, so both
        // branches stay in step for this channel.
        int cardType = getHeaderCardType();
        if (channelList != null && !channelList.isEmpty()) {
            belowBannerRecycler.setVisibility(View.VISIBLE);
            ChannelHeaderData data = new ChannelHeaderData(cardType, channelList);
            belowBannerAdapter.setHeaderData(data);
            // Under flag U a leading divider is added only when there are no banner items and the
            // on-banner adapter has no cards; otherwise only middle dividers show.
            if (SiteConfig.isFlagU()) {
                LinearLayout linearLayout = bannerView.findViewById(R.id.container);
                if (bannerList == null || bannerList.size() == 0) {
                    if (onBannerAdapter.getItemCount() == 0) {
                        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_MIDDLE);
                    } else {
                        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    }
                } else {
                    linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                }
            }
        } else {
            // Removes only this channel's sub-channel card; the recycler is hidden only when no
            // other card, such as pinned news, remains in it.
            belowBannerAdapter.removeByType(cardType);
            if (belowBannerAdapter.getItemCount() == 0) {
                belowBannerRecycler.setVisibility(View.GONE);
            }
        }
        // Re-checked after sub-channel cards change, because isEmptyContent counts them.
        updateEmptyState();

    }

    @Override
    public void handleError(boolean isShowError, String msg, int errorType, String noticeMsg) {
    }

    @Override
    public void handleMergeEPGNewsListResult(NewsContentResult newsListResult) {
        // Results that waited for the programme guide join the normal display path here.
        handleNewsResult(newsListResult);
    }

    @Override
    public void handleNewsList(List<NewsItemBean> beans) {
        // Items are stamped with the current channel's ID before the base list receives them.
        setChannelIdOnNews(beans);
        super.handleNewsList(beans);
    }

    @Override
    public void handleNewsListResult(final NewsContentResult newsListResult) {
        // Runs on every news result, but requestChildChannelList only acts on the first page.
        requestChildChannelList();
        // 有广播电视节目时先按频道ID查询节目单
        String channelIds = buildRadioChannelIds(newsListResult);
        // Without radio or TV channel IDs the result is shown at once; otherwise it is handed to
        // requestEpg with the IDs instead of being shown here.
        if (TextUtils.isEmpty(channelIds)) {
            handleNewsResult(newsListResult);
        } else {
            requestEpg(channelIds, newsListResult);
        }
    }

    @Override
    public void handleNewsLiveProgramList(NewsLiveProgramResponse response) {
        // A null or empty list returns before the refresh check, so the map keeps old entries in
        // that case.
        List<NewsLiveProgramResponse> list = response.getList();
        if (list == null || list.isEmpty()) {
            return;
        }
        if (isRefresh) {
            liveProgramMap.clear();
        }
        for (NewsLiveProgramResponse program : list) {
            liveProgramMap.put(program.getChannelId(), program);
        }
        // Copies the names into list items and redraws the header and list rows.
        notifyAdaptersChanged();
    }

    @Override
    public void handleStyleCardContents(NewsContentResult data) {
        // Style card results take the same display path as news, without the sub-channel or
        // programme-guide requests.
        handleNewsResult(data);
    }

    /**
     * Four aliases map to their own card types; any other channel, or no channel, gets 20008 when
     * the default layout is 1 and 20003 otherwise. Example: alias "rencai" gives 20015.
     * getAnchorHeaderType returns the same value.
     */
    public int getHeaderCardType() {
        if (channel != null) {
            String alias = channel.getAlias();
            if (TextUtils.equals(alias, "touzi")) {
                return 20014;
            }
            if (TextUtils.equals(alias, "rencai")) {
                return 20015;
            }
            if (TextUtils.equals(alias, "shequ")) {
                return 20016;
            }
            if (TextUtils.equals(alias, "zmhddh")) {
                return 20021;
            }
        }
        return AppVariantConfig.getDefaultLayout() == 1 ? 20008 : 20003;
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // getParcelable returns null for a missing key, so channel and styleCard stay null when
        // the arguments lack them.
        if (bundle != null) {
            channel = bundle.getParcelable("channel");
            channelType = bundle.getInt("channel_type");
            styleCard = bundle.getParcelable("styleCardBean");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Until this runs, getData returns without requesting anything; setPresenter can later
        // replace this instance.
        presenter = new NewsFragmentPresenter(context, this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Channels with content type 1 lose pull-to-refresh.
        if (channel != null && channel.getContentType() == 1) {
            refreshLayout.setEnableRefresh(false);
        }
        // Only the standard list adapter receives the channel and channel type; HorVideoAdapter is
        // left as created.
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).setChannelType(channelType);
            ((NewsListAdapter) adapter).setChannel(channel);
        }
        // 弹窗展示
        if (pendingFloatList != null && !pendingFloatList.isEmpty()) {
            // Pending items are shown only when isPopDataShowing is true; otherwise the list stays
            // pending. Under flag E they are posted on EventBus as a FloatHZEvent instead of being
            // drawn here.
            if (isPopDataShowing()) {
                if (SiteConfig.isFlagE()) {
                    EventBus.getDefault().post(new FloatHZEvent(pendingFloatList));
                } else {
                    showFloatView(pendingFloatList);
                }
                pendingFloatList = null;
            }
        }

        // Installs the scroll listener that starts fully visible advert videos.
        setupVideoAutoPlay();
    }

    @Override
    public boolean isAudioChannel() {
        // Channel type 4 marks an audio channel; without a channel the answer is false.
        return channel != null && channel.getChannelType() == 4;
    }

    @Override
    public boolean isRequestNewsPropertiesList() {
        // Horizontal-video channels always request news properties, in addition to whatever the
        // base decides.
        return super.isRequestNewsPropertiesList() || ChannelStyleUtils.isHorVideoChannel(channel);
    }



    public void updateEmptyState() {
        // Routes to the no-content view or hides the empty layout based on the combined emptiness
        // check.
        if (isEmptyContent()) {
            showNoContent();
        } else {
            hideEmptyLayout();
        }
    }

    /**
     * 弹窗展示
     */
    public void loadFloatData() {
        ChannelBean bean = getChannel();
        // Runs only when isPopDataShowing is false, the opposite of the check in initWidget, and
        // draws only once the root view exists. Under flag E the list goes out as an event
        // instead.
        if (bean != null && !isPopDataShowing()) {
            List<PopDataBean> data = PopDataStore.getInstance().getPopDataList(bean.getId());
            if (data != null && !data.isEmpty() && rootView != null) {
                if (SiteConfig.isFlagE()) {
                    EventBus.getDefault().post(new FloatHZEvent(data));
                } else {
                    showFloatView(data);
                }
            }
        }
        // Called on every lazy resume; it reports only when a float view and its data already
        // exist.
        reportAdvertShow();
    }

    public void handleNewsResult(NewsContentResult newsListResult) {
        // Order matters: selectStickyNews removes pinned items from the result's list before
        // handleNewsList passes it on, so pinned items appear only in the header. Emptiness is
        // checked last, after both the header and the list have changed.
        noMoreData(newsListResult.noMoreData());
        selectStickyNews(newsListResult);
        handleNewsList(newsListResult.getList());
        updateEmptyState();
    }

    /**
     * 弹窗展示
     */
    public void loadFloatDialog() {
        ChannelBean bean = getChannel();

        if (bean != null && !isPopDataShowing()) {
            // Only the first stored pop item is used. A non-null floatDialog blocks a second
            // dialog for as long as the field holds one.
            PopDataBean data = PopDataStore.getInstance().getFirstPopData(bean.getId());
            if (data != null && rootView != null && floatDialog == null) {
                floatDialog = PopNewsDialog.newInstance(data);
                floatDialog.show(getChildFragmentManager(), PopNewsDialog.class.getSimpleName());
            }

        }
    }

    public void selectStickyNews(NewsContentResult newsListResult) {
        if (presenter instanceof NewsFragmentPresenter) {
            // When the presenter reports no sticky news, the method returns before touching
            // topNewsList, so the previous header cards stay.
            if (((NewsFragmentPresenter) presenter).isNoStickyNews(newsListResult)) {
                return;
            }
        }
        if (topNewsList == null) {
            topNewsList = new ArrayList<>();
        } else {
            topNewsList.clear();
        }
        // Walks the page in order and takes at most getColumnCount() items: any item with isTop >=
        // 1, or a non-recommended item whose tally contains either marker. Taken items are removed
        // through the iterator. Example: with limit 3, the page [top, normal, top, top, top] gives
        // three top items and leaves [normal, top].
        int size = AppVariantConfig.getColumnCount();
        Iterator<NewsItemBean> iterator = newsListResult.getList().iterator();
        while (iterator.hasNext() && topNewsList.size() < size) {
            NewsItemBean newsItemBean = iterator.next();
            if (newsItemBean.getIsTop() >= 1) {
                topNewsList.add(newsItemBean);
                iterator.remove();
            } else if (!newsItemBean.isRecommend()) {
                if (!TextUtils.isEmpty(newsItemBean.getTally())) {
                    if (newsItemBean.getTally().contains("书记稿")) {
                        topNewsList.add(newsItemBean);
                        iterator.remove();
                    } else if (newsItemBean.getTally().contains("市长稿")) {
                        topNewsList.add(newsItemBean);
                        iterator.remove();
                    }
                }
            }
        }

        // The header must exist first, since refreshHeaderData returns early while bannerView is
        // null.
        initBannerHeader();
        refreshHeaderData();
    }

    /**
     * Places topNewsList, which selectStickyNews must have set, into one header adapter chosen by
     * AppVariantConfig.getListSpanCount(): 2, 4 and 7 go below the banner, and every other value
     * goes on it. Example: span count 5 gives card type 20009 on the banner. Span count 9 wraps
     * the list in ChannelHeaderTop9Data under 20025 and returns early.
     */
    public final void refreshHeaderData() {
        if (bannerView == null) {
            return;
        }
        int type;
        // With no pinned items, every pinned-news card type is removed from both adapters. Each
        // recycler is hidden only once its adapter is empty, since sub-channel cards may share it.
        if (topNewsList.isEmpty()) {
            onBannerAdapter.removeByType(20006);
            onBannerAdapter.removeByType(20007);
            belowBannerAdapter.removeByType(20001);
            belowBannerAdapter.removeByType(20002);
            onBannerAdapter.removeByType(20009);
            onBannerAdapter.removeByType(20010);
            belowBannerAdapter.removeByType(20013);
            onBannerAdapter.removeByType(20022);
            onBannerAdapter.removeByType(20025);
            if (onBannerAdapter.getItemCount() == 0) {
                onBannerRecycler.setVisibility(View.GONE);
            }
            if (belowBannerAdapter.getItemCount() == 0) {
                belowBannerRecycler.setVisibility(View.GONE);
            }
        } else {
            setChannelIdOnNews(topNewsList);
            // Span counts 4 and 7 have their own below-banner types; span count 2 falls through to
            // 20001.
            if (AppVariantConfig.getListSpanCount() == 2 || AppVariantConfig.getListSpanCount() == 4 || AppVariantConfig.getListSpanCount() == 7) {
                belowBannerRecycler.setVisibility(View.VISIBLE);
                if (AppVariantConfig.getListSpanCount() == 4) {
                    type = 20002;
                } else if (AppVariantConfig.getListSpanCount() == 7) {
                    type = 20013;
                } else {
                    type = 20001;
                }
                ChannelHeaderData data = new ChannelHeaderData(type, topNewsList);
                belowBannerAdapter.setHeaderData(data);
            } else {
                onBannerRecycler.setVisibility(View.VISIBLE);
                if (AppVariantConfig.getListSpanCount() == 3) {
                    type = 20007;
                } else if (AppVariantConfig.getListSpanCount() == 5 || AppVariantConfig.getListSpanCount() == 8) {
                    if (AppVariantConfig.getListSpanCount() == 5) {
                        type = 20009;
                    } else {
                        type = 20022;
                    }
                    // Properties load asynchronously and are applied to onBannerAdapter only if it
                    // still exists when the callback runs.
                    if (isRequestNewsPropertiesList()) {
                        NewsPropertiesHelper.loadProperties(topNewsList, new Function1<NewsPropertiesResult, Unit>() {
                            @Override
                            public Unit invoke(NewsPropertiesResult newsPropertiesResult) {
                                if (onBannerAdapter != null) {
                                    onBannerAdapter.setPropertiesResult(newsPropertiesResult);
                                }
                                return null;
                            }
                        });
                    }
                } else if (AppVariantConfig.getListSpanCount() == 6) {
                    type = 20010;
                } else if (AppVariantConfig.getListSpanCount() == 9) {
                    ChannelHeaderTop9Data headerTop9Data = new ChannelHeaderTop9Data();
                    headerTop9Data.setNewsList(topNewsList);
                    ChannelHeaderData data = new ChannelHeaderData(20025, headerTop9Data);
                    onBannerAdapter.setHeaderData(data);
                    return;
                } else {
                    type = 20006;

                }
                ChannelHeaderData data = new ChannelHeaderData(type, topNewsList);
                onBannerAdapter.setHeaderData(data);
            }
        }
    }

    /**
     * Builds a comma-separated list of distinct channel IDs from radio and TV programme items,
     * with no trailing comma, or "" when there are none. The duplicate check wraps both sides in
     * commas so one ID is not matched inside a longer one. Example: IDs 12, 3, 12 give "12,3",
     * because ",12,3," already contains ",12,".
     */
    public final String buildRadioChannelIds(NewsContentResult newsListResult) {
        StringBuilder sb = new StringBuilder();
        if (newsListResult.getList() != null && newsListResult.getList().size() > 0) {
            for (NewsItemBean newsItemBean : newsListResult.getList()) {
                TelevisionRadioProgramBean tvRadioProgramBean = newsItemBean.getTvRadioProgramBean();
                if (tvRadioProgramBean != null && !TextUtils.isEmpty(tvRadioProgramBean.getChannelId())) {
                    if (newsItemBean.isRadioAndTelevisionProgram() && ("," + sb).indexOf("," + tvRadioProgramBean.getChannelId() + ",") < 0) {
                        sb.append(tvRadioProgramBean.getChannelId()).append(",");
                    }
                }
            }
        }
        if (sb.length() > 0) {
            return sb.substring(0, sb.length() - 1);
        }
        return "";
    }


    @Override
    public void onDestroyView() {
        // Drops the drag touch listener from the float view before the base tears down the view.
        if (floatView != null) {
            floatView.setOnTouchListener(null);
        }
        super.onDestroyView();
    }


    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        // On each lazy resume: loading state, start of page statistics, then the pop-list and
        // pop-dialog checks.
        showLoading();
        reportPageEnter();
        loadFloatData();
        loadFloatDialog();
    }


    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
        // 停止页面统计
        reportPageLeave();
        // Stops carousel auto-play while the page is paused; onResumeLoaded restarts it.
        if (banner != null) {
            banner.pauseAutoPlay();
        }
        if (onBannerAdapter != null) {
            // Partial rebind with the pause payload lets header cards pause their own playback
            // without a full redraw.
            onBannerAdapter.notifyItemRangeChanged(0, onBannerAdapter.getItemCount(), NewsListAdapter.PAYLOAD_PAUSE);
        }
        if (belowBannerAdapter != null) {
            belowBannerAdapter.notifyItemRangeChanged(0, belowBannerAdapter.getItemCount(), NewsListAdapter.PAYLOAD_PAUSE);
        }
    }


    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        // Restarts the page statistic, then resumes the carousel and header cards, mirroring
        // onPauseLoaded.
        reportPageEnter();
        if (banner != null) {
            banner.resumeAutoPlay();
        }
        if (onBannerAdapter != null) {
            onBannerAdapter.notifyItemRangeChanged(0, onBannerAdapter.getItemCount(), NewsListAdapter.PAYLOAD_RESUME);
        }
        if (belowBannerAdapter != null) {
            belowBannerAdapter.notifyItemRangeChanged(0, belowBannerAdapter.getItemCount(), NewsListAdapter.PAYLOAD_RESUME);
        }

    }

    public void initBannerHeader() {
        // Builds the header at most once, and only when a context exists, so callers may call it
        // repeatedly. It adds itself to the main adapter, so that adapter must already exist.
        if (bannerView == null && context != null) {
            bannerView = View.inflate(context, R.layout.news_item_banner, null);
            bannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            banner = bannerView.findViewById(R.id.banner);
            onBannerRecycler = bannerView.findViewById(R.id.rv_on_banner);
            belowBannerRecycler = bannerView.findViewById(R.id.rv_below_banner);
            onBannerAdapter = new ChannelHeaderAdapter(context);
            onBannerAdapter.setChannel(getChannel());
            onBannerRecycler.setAdapter(onBannerAdapter);
            belowBannerAdapter = new ChannelHeaderAdapter(context);
            belowBannerAdapter.setChannel(getChannel());
            belowBannerRecycler.setAdapter(belowBannerAdapter);
            // The header row sits before data rows, which is why later position maths subtracts
            // getHeaderCount.
            adapter.addHeaderView(bannerView);
            onBannerRecycler.addItemDecoration(new ItemDividerFactory.Builder(context).setDrawableRes(R.drawable.divider_header_list_card).build());
            belowBannerRecycler.addItemDecoration(new ItemDividerFactory.Builder(context).setDrawableRes(R.drawable.divider_header_list_card).build());

            // List style 2 adds middle dividers between the carousel and the header recyclers.
            if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
                LinearLayout linearLayout = bannerView.findViewById(R.id.container);
                linearLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider_header_list_card));
                linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            }

            View whiteShadowView = bannerView.findViewById(R.id.v_white_shadow);
            // The white shadow view shows only under flag U or flag small G zero.
            if (SiteConfig.isFlagU() || SiteConfig.isFlagSmallGZero()) {
                whiteShadowView.setVisibility(View.VISIBLE);
            }

        }
    }

    public final void setupVideoAutoPlay() {
        // 为recyclerView设置滚动监听，滚动停止时自动播放完全可见的广告视频
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // 标记是否已经执行过自动播放
            private boolean hasAutoPlayed = false;
            
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当RecyclerView不再滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager == null) return;
                    // The cast assumes the list uses a LinearLayoutManager or a subclass of it.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

                    int firstPos = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastPos = linearLayoutManager.findLastVisibleItemPosition();
                    int dataSize = adapter.getDataList().size();
                    for (int i = firstPos; i <= lastPos; i++) {
                        // Adapter positions include header rows; subtracting the header count
                        // gives the data index, and rows outside the data range are skipped.
                        // Example: with one header, adapter position 3 is data item 2.
                        int dataPos = i - adapter.getHeaderCount();
                        if (dataPos >= 0 && dataPos < dataSize) {
                            View view = layoutManager.findViewByPosition(i);
                            if (view != null) {
                                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(view);
                                if (vh != null) {
                                    View itemView = vh.itemView;
                                    Object item = adapter.getItem(dataPos);
                                    // Only content type 40000 items whose row contains a
                                    // video_view are candidates.
                                    if (item instanceof NewsItemBean && ((NewsItemBean) item).getContentType() == 40000
                                            && itemView.findViewById(R.id.video_view) != null) {
                                        AdvertVideoPlayer advertVideoPlayer = itemView.findViewById(R.id.video_view);
                                        // The first fully visible advert video is started if idle
                                        // and the scan stops; partly visible players are passed
                                        // over.
                                        if (isVideoFullyVisible(advertVideoPlayer)) {
                                            if (!advertVideoPlayer.isInPlayingState()) {
                                                advertVideoPlayer.startPlayLogic();
                                            }
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 首次滚动时检查是否有需要自动播放的视频
                if (!hasAutoPlayed) {
                    autoPlayVisibleVideo();
                    hasAutoPlayed = true;
                }
            }
        });
    }

    /**
     * 检查视图是否完全可见
     */
    public final boolean isVideoFullyVisible(XYVideoPlayer videoPlayer) {
        // A player counts as fully visible when its local visible rectangle spans its full height.
        // Example: a 200 px player with 50 px clipped at the top gives rect.top 50, so false.
        // Horizontal clipping is not checked.
        Rect rect = new Rect();
        videoPlayer.getLocalVisibleRect(rect);

        Rect screenRect = new Rect();
        videoPlayer.getGlobalVisibleRect(screenRect);

        int height = videoPlayer.getHeight();
        return rect.top == 0 && rect.bottom == height;
    }

    /**
     * 触发自动播放可见视频
     */
    public final void autoPlayVisibleVideo() {
        // Same scan as the idle handler, but a player is skipped unless its visible height equals
        // its full height and its global visible bottom is above 0. The first player that passes
        // is started, and the scan ends.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return;

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

        int firstPos = linearLayoutManager.findFirstVisibleItemPosition();
        int lastPos = linearLayoutManager.findLastVisibleItemPosition();
        int dataSize = adapter.getDataList().size();
        for (int i = firstPos; i <= lastPos; i++) {
            int dataPos = i - adapter.getHeaderCount();
            if (dataPos >= 0 && dataPos < dataSize) {
                View view = layoutManager.findViewByPosition(i);
                if (view != null) {
                    RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(view);
                    if (vh != null) {
                        View itemView = vh.itemView;
                        Object item = adapter.getItem(dataPos);
                        if (item instanceof NewsItemBean && ((NewsItemBean) item).getContentType() == 40000
                                && itemView.findViewById(R.id.video_view) != null) {
                            AdvertVideoPlayer advertVideoPlayer = itemView.findViewById(R.id.video_view);

                            //判断播放器是否完全可见
                            Rect tmpRect = new Rect();
                            Rect selfRect = new Rect();
                            advertVideoPlayer.getLocalVisibleRect(tmpRect);
                            advertVideoPlayer.getGlobalVisibleRect(selfRect);
                            int height = advertVideoPlayer.getHeight();
                            if (tmpRect.bottom - tmpRect.top != height || selfRect.bottom <= 0) {
                                continue;
                            }
                            if (!advertVideoPlayer.isInPlayingState()) {
                                advertVideoPlayer.startPlayLogic();
                            }
                            return;
                        }
                    }
                }
            }
        }

    }

    public final void setChannelIdOnNews(List<NewsItemBean> newsItemBeans) {
        // Does nothing without a channel or for a null or empty list; otherwise every item's
        // channel ID is overwritten.
        if (channel == null || newsItemBeans == null || newsItemBeans.isEmpty()) {
            return;
        }
        for (NewsItemBean newsItemBean : newsItemBeans) {
            newsItemBean.setChannelId(channel.getId());
        }
    }

    public void setupBanner() {
        // Carousel style 106 is forced under flag K when isPopDataShowing is true; otherwise the
        // theme's carousel type and colour apply.
        banner.setDataAndStyle(context, bannerList,
                SiteConfig.isFlagSmallK() && isPopDataShowing() ? 106 : AppThemeInstance.getInstance().getCarouselType(),
                AppThemeInstance.getInstance().getThemeColorResId());
        // With this theme option, selecting any page pauses auto-play, so the carousel stops after
        // the first change.
        if (AppThemeInstance.getInstance().isBannerStopOnPageChange()) {
            banner.setOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    banner.pauseAutoPlay();
                }
            });
        }
    }

    public boolean isPopDataShowing() {
        // Float behaviour is switched by overriding shouldSkipFloat; with false, loadFloatData and
        // loadFloatDialog run, and initWidget keeps pending items waiting.
        return shouldSkipFloat();
    }

    /** Whether this list is the home page that shows the float and pop data; false here. */
    public boolean shouldSkipFloat() {
        return false;
    }

    /** Makes sure the banner header with its two header recyclers exists. */
    public void initHeaderRecyclers() {
        initBannerHeader();
    }

    /** The header card the countdown card is placed after: this channel's card type. */
    public int getAnchorHeaderType() {
        return getHeaderCardType();
    }

    /** The channel whose news the list shows now; pages with sub-areas return the chosen one. */
    public ChannelBean getCurrentChannel() {
        return getChannel();
    }

    /** The list has no items: the empty view shows (noDataMsg: the page's own text, if any). */
    public void showEmptyRecyclerNoData(String noDataMsg) {
        showNoContent();
    }

    /** Re-checks the page's empty state after the header cards changed. */
    public void refreshHeaderVisibility() {
        updateEmptyState();
    }


    public void requestChildChannelList() {
        // Only on the first page, and only for non-virtual channels with isShowSub 1, is the
        // cached sub-channel list requested by the channel's code, JSON path and source and site
        // fields.
        if (pageNum == 1) {
            if (channel.getIsShowSub() == 1 && !channel.isVirtual()) {
                ChannelListParams channelParams = new ChannelListParams();
                channelParams.setCode(channel.getAlias());
                channelParams.setJsonPath(channel.getChannelInfoJsonPath());
                channelParams.setUseCache(true);
                channelParams.setLongCode(channel.getLongCode());
                channelParams.setSourceType(channel.getSourceType());
                channelParams.setOtherChannel(channel.getOtherChannel());
                channelParams.setOtherSite(channel.getOtherSite());
                presenter.requestChannelListByCode(channelParams);
            }
        }
    }

    @Override
    public void requestNewsList() {
        // The base request runs first, then getData sends the request that fits this channel.
        super.requestNewsList();
        LogUtil2.d("首页稿件请求");
        getData();
    }

    public boolean isEmptyContent() {
        // Empty only when the list, banner, sub-channel list and both header adapters are all
        // empty; a header adapter that was never created counts as empty. Example: no news but one
        // sub-channel card keeps the page non-empty.
        if (adapter.getDataList().isEmpty() && (bannerList == null || bannerList.isEmpty()) && (channelList == null || channelList.isEmpty()) &&
                (onBannerAdapter == null || onBannerAdapter.getItemCount() == 0) &&
                (belowBannerAdapter == null || belowBannerAdapter.getItemCount() == 0)) {
            return true;

        }
        return false;
    }


    @Override
    public void setBgColor() {
        super.setBgColor();
        // Under flag K, the "zt" channel replaces the base background with the card background
        // colour.
        if (SiteConfig.isFlagSmallK()) {
            if (channel != null && TextUtils.equals(channel.getAlias(), "zt")) {
                rootView.setBackgroundResource(com.dravator.basic.core.R.color.color_card_bg);
            }
        }
    }


    /**
     * Pop item behind the current float; reportAdvertShow reads its advert.
     */
    public PopDataBean floatData;
    public View floatView;
    public ObjectAnimator floatAnimator;
    /**
     * True after the nudge animation has paused at its repeat point; a click then resumes the
     * animation instead of opening the item.
     */
    public boolean animationPaused;
    public PopNewsDialog floatDialog;

    public void showFloatView(List<PopDataBean> imageDataBeans) {
        // Only the first item of the list is shown as a float.
        if (imageDataBeans == null || imageDataBeans.isEmpty()) {
            return;
        }
        showFloatAd(imageDataBeans.get(0));
    }

    public void showFloatAd(final PopDataBean imageDataBean) {
        floatData = imageDataBean;
        // Placed at the bottom end of the root, 100 dp above the bottom; the layout params assume
        // the root is a RelativeLayout.
        View adItemView = LayoutInflater.from(context).inflate(R.layout.layout_news_first, null);
        floatView = adItemView.findViewById(R.id.cl_mid_news);
        ImageView imageView = adItemView.findViewById(R.id.iv_news);
        ImageLoader.display(0, context, imageView,
                imageDataBean.getFloatUrl(), 3.0F, null,
                R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        params.bottomMargin = SizeUtils.dp2px(100.0F);
        // An earlier view found by the same ID is passed to removeView before the new float is
        // added.
        View oldView = rootView.findViewById(R.id.cl_mid_news);
        if (oldView != null) {
            rootView.removeView(oldView);
        }
        rootView.addView(adItemView, params);
        View close = rootView.findViewById(R.id.iv_news_close);
        // Closing hides the float and drops its touch listener; the view itself stays in the
        // hierarchy.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                floatView.setVisibility(View.GONE);
                floatView.setOnTouchListener(null);
            }
        });
        // Dragging moves the float by its margins, and a tap goes to onFloatClick with this item.
        TouchDragHelper.makeDraggableByMargin(floatView, view -> onFloatClick(imageDataBean, view));
        // The scroll nudge is added only when shouldShowBanner is true, which is every site except
        // flag D.
        if (shouldShowBanner()) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // On a downward scroll while the float is visible and not paused, it slides
                    // right by half its width over 500 ms, set to play back once in reverse.
                    // Example: a 120 px float moves 60 px. The listener pauses it at the repeat,
                    // so it stays shifted.
                    if (!animationPaused && dy > 0 && floatView.getVisibility() == View.VISIBLE) {
                        floatAnimator = ObjectAnimator.ofPropertyValuesHolder(floatView,
                                PropertyValuesHolder.ofFloat("translationX", 0, (floatView.getRight() - floatView.getLeft()) / 2)
                        ).setDuration(500);
                        floatAnimator.setRepeatMode(ValueAnimator.REVERSE);
                        floatAnimator.setRepeatCount(1);
                        floatAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                        floatAnimator.start();
                        floatAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationRepeat(Animator animation) {
                                super.onAnimationRepeat(animation);
                                animation.pause();
                            }

                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                            }
                        });
                        // Set at once, so later scrolls start no new animation until a click
                        // resumes this one.
                        animationPaused = true;
                    }
                }
            });
        }
    }

    public void notifyAdaptersChanged() {
        // Names must be copied into items before the notifications below so rebinds show them;
        // both header recyclers must already exist.
        fillLiveProgramNames(adapter.getDataList());
        onBannerRecycler.getAdapter().notifyDataSetChanged();
        belowBannerRecycler.getAdapter().notifyDataSetChanged();
        if (adapter instanceof NewsListAdapter) {
            // Only the standard list adapter gets the live-programme payload, starting at the
            // first data row after the headers.
            adapter.notifyItemRangeChanged(adapter.getHeaderCount(), adapter.getItemCount(), NewsListAdapter.PAYLOAD_LIVE_PROGRAM);
        }
    }

    /**
     * Only content types 22 and 23 that carry a radio/TV bean are updated. The map is looked up by
     * the bean's channel ID. Items without a match keep whatever name they had.
     */
    public void fillLiveProgramNames(List<NewsItemBean> newsItemBeans) {
        if (newsItemBeans != null) {
            for (NewsItemBean newsItemBean : newsItemBeans) {
                if (newsItemBean.getContentType() == 22
                        || newsItemBean.getContentType() == 23) {
                    if (newsItemBean.getRadioTelevisionBean() != null) {
                        NewsLiveProgramResponse response = liveProgramMap.get(newsItemBean.getRadioTelevisionBean().getChannelId());
                        if (response != null) {
                            newsItemBean.getRadioTelevisionBean().setLiveProgramName(response.getLiveProgramName());
                        }
                    }
                }
            }
        }
    }

    public final void onFloatClick(PopDataBean imageDataBean, View view) {
        // The first tap after the nudge resumes the paused animation, which slides the float back,
        // and clears the flag; only later taps open the pop item.
        if (animationPaused && floatAnimator != null) {
            floatAnimator.resume();
            animationPaused = false;
        } else {
            RouteNavigator.openPopData(context, imageDataBean);
        }
    }

    public boolean shouldShowBanner() {
        // Every site except flag D gets the scroll nudge on the float.
        return !SiteConfig.isFlagSmallD();
    }

    public final void reportAdvertShow() {
        // Reports the advert ID and URL of the float's data only when a float view exists and the
        // data carries an advert.
        if (floatView != null && floatData != null) {
            AdvertBean advertBean = floatData.getAdvertBean();
            if (advertBean != null) {
                StatisticsManager.getInstance().reportAdvertClick(advertBean.getId(), advertBean.getAdvertUrl());
            }
        }
    }

    @Override
    public void showLoading() {
        // In recommend-only mode, the empty view with PLAIN_LOADING is shown instead of the normal
        // loading state.
        if (AppVariantConfig.isRecommendOnly()) {
            viewBinding.nestedScrollView.setVisibility(View.VISIBLE);
            viewBinding.emptyView.setErrorType(EmptyLayout.PLAIN_LOADING);
        } else {
            super.showLoading();
        }
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter<?, ?> adapter, View view, int position) {
        // Branches are tried in order and the first match wins. Channel type 106 opens audio
        // detail; a flag S video channel opens the video list; flag D with HorVideoAdapter, or
        // video channels with the theme's short-video option, open the short-video list; anything
        // else goes to openNewsItem.
        ChannelBean channelBean = getChannel();
        if (channelBean == null) {
            return;
        }
        Object object = adapter.getItem(position);
        if (object instanceof NewsItemBean) {
            if (channelType == 106) {
                RouteNavigator.openAudioDetailWithChannel((ArrayList<NewsItemBean>) adapter.getDataList(), position, false, getChannel());
            } else if (SiteConfig.isFlagS() && channelBean.getChannelType() == 2 && !channelBean.isVirtual()) {
                RouteNavigator.openVideoList((ArrayList<NewsItemBean>) adapter.getDataList(), position, pageNum, getChannel());
            } else if (SiteConfig.isFlagSmallD() && adapter instanceof HorVideoAdapter) {
                RouteNavigator.openShortVideoList((ArrayList<NewsItemBean>) adapter.getDataList(), position, channelBean.getId(),
                        channelBean.getName(), false, pageSize, pageNum, 0);
            } else if (channelBean.getChannelType() == 2 && AppThemeInstance.getInstance().isVideoChannelOpenShortVideo()) {
                RouteNavigator.openShortVideoList((ArrayList<NewsItemBean>) adapter.getDataList(), position, channelBean.getId(),
                        channelBean.getName(), false, pageSize, pageNum, 0);
            } else {
                openNewsItem(view, (NewsItemBean) object);
            }
        }
        // 复合列表之外的列表刷新被点击项
        if (!(adapter instanceof MultiTypeBaseAdapter)) {
            adapter.notifyItemChanged(adapter.getHeaderCount() + position, position);
        }
    }

    public void openNewsItem(View view, NewsItemBean newsItemBean) {
        AudioBean audioBean = new AudioBean();
        // Content types 5 and 15 mark the audio bean with from-type 2; other items pass a default
        // audio bean.
        if (newsItemBean.getContentType() == 5
                || newsItemBean.getContentType() == 15) {
            audioBean.setFromType(2);
        }
        RouteNavigator.openNewsWithViewList(view, context, adapter.getDataList(), newsItemBean, audioBean, getChannel());
    }

    @Override
    public void updateStyleCardData(String id) {
        // Finds the first item with this ID and converts its index to an adapter position by
        // adding the header count; break ends the loop before the changed index is reused. Card
        // type 12 gets a partial rebind with the style-card payload, and other items get a full
        // rebind.
        List<NewsItemBean> newsItemBeans = adapter.getDataList();
        for (int position = 0; position < newsItemBeans.size(); position++) {
            NewsItemBean itemBean = newsItemBeans.get(position);
            if (TextUtils.equals(itemBean.getId(), id)) {
                position = position + adapter.getHeaderCount();
                StyleCardBean styleCardBean = itemBean.getStyleCardBean();
                if (styleCardBean != null && styleCardBean.getCardType() == 12) {
                    adapter.notifyItemChanged(position, NewsListAdapter.PAYLOAD_STYLE_CARD);
                } else {
                    adapter.notifyItemChanged(position);
                }
                break;
            }
        }
    }

    @Override
    public void onItemClick(NewsItemBean data, int position) {
        // Carousel taps open the item and report the click with its channel fields, which
        // setChannelIdOnNews filled in when the banner was set up.
        RouteNavigator.openNewsItem(context, data);
        StatisticsReporter.getInstance().reportNewsClick(data.getId(), data.getTitle(), data.getChannelId(), data.getChannelName(), data.getUrl());
    }

    @Override
    public void setPresenter(NewsFragmentWrapper.Presenter presenter) {
        // Replaces the presenter that initData created; getData and the other request methods use
        // whichever instance is set last.
        this.presenter = presenter;
    }

}
