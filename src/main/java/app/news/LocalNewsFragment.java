/*
 * Shows a news list for one area sub-channel picked from a parent channel's child-channel list,
 * with an area picker or location header above it. Refreshing fetches the child channels first,
 * and handleChannelListByCode then picks the current channel and loads its first page of news. A
 * deferred location lookup can then choose the channel whose alias ends in the device's address
 * code. Picking a channel by location or from the header posts a ChangeChannel event, and
 * onChangeChannel handles it by reloading news. Once the user picks an area in the header,
 * location-based selection no longer applies.
 */
package app.news;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.address.AddressStore;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import permission.PermissionRequest2;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.http.bean.AddressInfo;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.events.ChangeChannel;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.news.R;
import com.dravator.basic.news.widget.header.ChannelSelectDialog;
import com.dravator.basic.news.widget.header.EerduosiHeader;
import com.dravator.luck.picture.lib.dialog.PermissionApplyInformDialog;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerFactory;

import app.api.NewsApiService;
import app.common.AppLogger;
import app.data.LocalDataManager;
import app.integral.ConfigResponseTransformer;
import app.integral.NewsResponseParser;
import app.integral.SiteConfig;
import app.location.LocationHelper;
import app.news.adapter.ChannelHeaderAdapter;
import app.news.adapter.NewsListAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/news/fragment/LocalFragment")
public class LocalNewsFragment extends NewsListFragment2 {
    /**
     * Set only when the user picks an area in the header, and from then on it stops
     * selectChannelByAddress from overriding that choice.
     */
    private boolean channelLoaded = false;
    /**
     * Address code from the last successful location lookup, compared with the code taken from
     * each channel alias.
     */
    private String addressCode;
    /**
     * Sub-channel whose news is shown; it stays null until the first child-channel list arrives.
     */
    private ChannelBean currentChannel;
    /**
     * Fallback area used when SiteConfig enables a default area: a channel matches if its alias
     * code equals areaCode or its name equals areaName.
     */
    private final String areaCode = "520114";
    private final String areaName = "观山湖区";

    /**
     * 首次打开，拉取一次列表
     */
    @Override
    public void onLazyLoadResume() {
        showLoading();
        onRefresh(refreshLayout);
        // Location is checked after the refresh has started, so the channel list may already be
        // present when an address arrives.
        scheduleLocationPermission();
    }


    @Override
    public void requestChildChannelList() {
        ChannelListParams params = new ChannelListParams();
        // The request is built from the parent channel, not currentChannel, with caching on, and
        // the presenter answers through handleChannelListByCode.
        params.setCode(channel.getAlias());
        params.setJsonPath(channel.getChannelInfoJsonPath());
        params.setUseCache(true);
        params.setLongCode(channel.getLongCode());
        presenter.requestChannelListByCode(params);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // The first position gets its own divider drawable and every later position shares the
        // normal one.
        return new ItemDividerFactory.Builder(context).applyDefaults().drawableProvider((position, parent1) -> {
            if (position == 0) {
                return ContextCompat.getDrawable(context, R.drawable.divider_news_list_tran);
            } else {
                return ContextCompat.getDrawable(context, R.drawable.divider_news_list);
            }
        }).build();
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Lets the header stay visible while the empty view is shown, so the area picker remains
        // usable when a channel has no news.
        adapter.setHeaderWithEmptyEnable(true);
        // The two aliases matched by isLocalChannel get the in-list area picker, and every other
        // channel gets the header whose button opens the location selection screen.
        if (isLocalChannel()) {
            addEerduosiHeader();
        } else {
            addLocalHeader();
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).setPageType(108);
        }
    }

    @Override
    public ChannelBean getCurrentChannel() {
        return currentChannel;
    }

    /*═══════════════════════════════定位服务相关代码开始================================*/
    private void scheduleLocationPermission() {
        try {
            // Posted through the RecyclerView with a 200 ms delay; any exception, such as a view
            // not yet created, is only logged.
            recyclerView.postDelayed(this::checkLocationPermission, 200L);
        } catch (Exception e) {
            AppLogger.log("reqLocationPermission", Log.getStackTraceString(e));
        }
    }


    private void loadServiceList() {
        // Service entries are fetched only for the first page, so loading more pages leaves them
        // as they are.
        if (pageNum > 1) return;

        // The URL is built from the current channel's alias plus "_service", so alias "local_x"
        // requests list "local_x_service".
        RetrofitManager.getInstance().create(NewsApiService.class)
                .fetchBaseUrlBodyRx(String.format("https://app-new.news.example/json/channel/%s/list.json", currentChannel.getAlias() + "_service"))
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, NewsContentResult>() {
                    @Override
                    public NewsContentResult apply(ResponseBody body) throws Exception {
                        NewsContentResult result = NewsResponseParser.parseNewsContent(body);
                        List<NewsItemBean> list = result.getList();

                        if (list != null && !list.isEmpty()) {
                            Iterator<NewsItemBean> iterator = list.iterator();
                            while (iterator.hasNext()) {
                                NewsItemBean item = iterator.next();
                                // Only items with content type 21 are kept, which matches the type
                                // showNewsContent gives its own service item.
                                if (item.getContentType() != 21) {
                                    iterator.remove();
                                }
                            }
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ConfigResponseTransformer.bindLifecycle(this))
                .subscribe(new Observer<NewsContentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(NewsContentResult result) {
                        // Errors are swallowed, so a failed service request leaves the service
                        // header as it was.
                        showNewsContent(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showNewsContent(NewsContentResult result) {
        hideEmptyLayout();
        // When the market channel is open and the fetched list is not empty, the whole list is
        // replaced by one built-in scan entry.
        boolean isOpenMarketChannel = AppThemeInstance.getInstance().isOpenMarketChannel(activity);
        List<NewsItemBean> list = result.getList();
        if (list != null && !list.isEmpty() && isOpenMarketChannel) {
            NewsItemBean serviceItem = new NewsItemBean();
            ServiceBean bean = new ServiceBean();
            bean.setServicename(getString(R.string.client_scan));
            bean.setIcon("ic_me_cancel_record");
            bean.setUrl("innerModule:7");
            bean.setType(1);
            serviceItem.setContentType(21);
            serviceItem.setServiceBean(bean);
            list.clear();
            list.add(serviceItem);
        }
        ChannelHeaderAdapter adapter;
        // SiteConfig decides whether the service row goes into the adapter on the banner or the
        // one below it.
        if (SiteConfig.isServiceOnBanner())
            adapter = this.onBannerAdapter;
        else
            adapter = belowBannerAdapter;
        // Data is stored under key 20004, and the same key removes it when the list is null or
        // empty.
        if (list != null && !list.isEmpty()) {
            adapter.addHeaderData(new ChannelHeaderData(20004, list));
            // Each recycler is made visible if it holds any items, but none is hidden here;
            // refreshHeaderVisibility runs afterwards.
            if (this.onBannerAdapter.getItemCount() > 0) {
                onBannerRecycler.setVisibility(View.VISIBLE);
            }
            if (belowBannerAdapter.getItemCount() > 0) {
                belowBannerRecycler.setVisibility(View.VISIBLE);
            }
        } else {
            adapter.removeHeaderData(20004);
        }
        refreshHeaderVisibility();
    }


    @SuppressLint("CheckResult")
    private void checkLocationPermission() {
        // Both fine and coarse location must already be granted to skip the request.
        boolean isOpen = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (isOpen) {
            requestLocation();
        } else {
            PermissionApplyInformDialog dialog = new PermissionApplyInformDialog(context, "应用权限使用说明", "应用获取您的位置权限用于获取定位信息");
            dialog.show();
            // While the permission request runs, a dialog explains why location is needed.
            new PermissionRequest2(activity)
                    .requestEach(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(permissionContainer -> {
                        // Each emitted result that is granted starts a location lookup, and every
                        // result dismisses the explanation dialog.
                        if (permissionContainer.granted) {
                            requestLocation();
                        }
                        dialog.dismiss();
                    });
        }
    }

    private void requestLocation() {
        LocationHelper.INSTANCE.getLocation(activity, new Function3<Double, Double, AddressInfo, Unit>() {
            @Override
            public Unit invoke(Double lat, Double lon, AddressInfo addressInfo) {
                // Latitude and longitude are not used, and a null address does nothing.
                if (addressInfo != null) {
                    AppLogger.log("LocalFragment", "addressInfo:" + addressInfo);
                    // addressCode must be stored before selectChannelByAddress, which reads it.
                    addressCode = addressInfo.getAddressCode();
                    selectChannelByAddress();
                    AddressStore.save(addressInfo);
                }
                return null;
            }
        });
    }
    /*═══════════════════════════════定位服务相关代码结束================================*/


    /**
     *服务部分设置
     */
    /*═══════════════════════════════服务部分开始================================*/
    public boolean isLocalChannel() {
        // Without a parent channel the fragment is treated as a non-local channel.
        if (this.channel == null) {
            return false;
        }
        return StringUtils.equals("local_eerduosi", this.channel.getAlias())
                || StringUtils.equals("local_wulanchabu", this.channel.getAlias());
    }
    private void addLocalHeader() {
        // The header view is inflated once and reused, and its select button opens the location
        // screen.
        if (null == headerView) {
            headerView = getLayoutInflater().inflate(R.layout.layout_header_local, null);
            headerView.findViewById(R.id.tv_select).setOnClickListener(this::onSelectLocationClick);
        }
        // Adding only when it is not already a child of the header layout keeps repeated
        // initWidget calls from duplicating it.
        if (null == adapter.getHeaderLayout() || adapter.getHeaderLayout().indexOfChild(headerView) < 0) {
            adapter.addHeaderView(headerView, 0);
        }
    }

    /**
     * 切换区域对话框
     */
    private EerduosiHeader eerduosiHeader;
    private View headerView;

    //加载头部区域选择
    private void addEerduosiHeader() {
        // Created once; picking an area saves it through LocalDataManager and publishes a channel
        // change.
        if (null == eerduosiHeader) {
            eerduosiHeader = new EerduosiHeader(requireActivity(), null);
            eerduosiHeader.setListener(new ChannelSelectDialog.OnChannelSelectListener() {
                @Override
                public void onChannelSelected(ChannelBean channeBean) {
                    // Marks the choice as made by the user, so later location results will not
                    // replace it.
                    channelLoaded = true;
                    new LocalDataManager(requireContext()).saveLocalChannelInfo(channeBean);
                    publishChannelChange(channeBean);
                }
            });
        }
        // Inserted only if not already present, and only then does the adapter learn it has an
        // area header.
        if (null == adapter.getHeaderLayout() || adapter.getHeaderLayout().indexOfChild(eerduosiHeader) < 0) {
            adapter.addHeaderView(eerduosiHeader, 0);
            if (adapter instanceof NewsListAdapter) {
                ((NewsListAdapter) adapter).setHasAreaHeader(true);
            }
        }
    }

    private void onSelectLocationClick(View v) {
        // Nothing opens until the channel list and a current channel exist, since both are passed
        // on.
        if (null == channelList || channelList.size() == 0 || null == currentChannel) {
            return;
        }
        // Both the current sub-channel and the parent channel go to the selection screen.
        ARouter.getInstance().build("/main/selectLocationActivity")
                .withParcelable("current_channel", currentChannel)
                .withParcelable("channel", channel)
                .navigation();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeChannel(final ChangeChannel event) {
        // Null events or events without a channel are ignored, and every other event reloads the
        // news list.
        if (event == null) return;
        ChannelBean channelBean = event.getChannelBean();
        if (channelBean == null) return;
        loadChannelNews(channelBean);
    }

    /**
     * Returns the part of the alias after its last underscore: "local_520114" gives "520114", and
     * an alias without an underscore is returned whole. An empty or null alias gives "". An alias
     * made only of underscores splits into an empty array, and the exception that follows is
     * logged and also yields "".
     */
    private String extractAddressCode(ChannelBean channel) {
        try {
            String alias = channel.getAlias();
            if (!StringUtils.isEmpty(alias)) {
                String[] parts = alias.split("_");
                return parts[parts.length - 1];
            }
        } catch (Exception e) {
            AppLogger.log("getAddressCodeByChannel", Log.getStackTraceString(e));
        }
        return "";
    }
    private void publishChannelChange(ChannelBean channel) {
        // If this fragment is registered with EventBus, the event comes back through
        // onChangeChannel, which loads the channel.
        EventBus.getDefault().post(new ChangeChannel(channel));
        if (eerduosiHeader != null) {
            // Keeps the picker header's shown area in step with the selection.
            eerduosiHeader.setCurrentAreaData(channel);
        }
    }

    /**
     * Resets paging to page 1 and sets the refresh flag so the presenter's result replaces the
     * list instead of appending to it.
     */
    private void loadChannelNews(ChannelBean bean) {
        noMoreData(false);
        isRefresh = true;
        pageNum = 1;

        // currentChannel must be set before loadServiceList, which builds its URL from it.
        currentChannel = bean;
        if (SiteConfig.isServiceListEnabled())
            loadServiceList();
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).setCurrentChannel(currentChannel);
        }
        // The first flag is false only when the parent channel's alias is local_eerduosi. Page 1
        // is always requested here.
        presenter.requestNewsData(!StringUtils.equals("local_eerduosi", channel.getAlias()), true, false, true, currentChannel, pageNum);
    }

    @Override
    public void handleNewsListResult(NewsContentResult data) {
        // Load-more is enabled on every result and turned off again if the adapter is still empty
        // afterwards.
        refreshLayout.setEnableLoadMore(true);
        handleNewsResult(data);
        if (adapter.getData().size() == 0) {
            refreshLayout.setEnableLoadMore(false);
            showEmptyRecyclerNoData(null);
        }
    }

    @Override
    public void showEmptyRecyclerNoData(String noDataMsg) {
        // The message is ignored; the list is cleared and a fixed layout is shown instead.
        adapter.setNewData(new ArrayList<>());
        // The empty view is inflated once, and tapping it reruns the full refresh.
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.layout_empty_eerduosi_no_data, null, false);
            emptyView.setOnClickListener(this::onEmptyViewClick);
        }
        adapter.setEmptyView(emptyView);
    }

    private void onEmptyViewClick(View view) {
        onRefresh(refreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        noMoreData(false);
        isRefresh = true;
        pageNum = 1;
        // Refresh reloads the child-channel list instead of news directly, and news follows in
        // handleChannelListByCode.
        requestChildChannelList();
    }



    private View emptyView;


    /**
     * 子频道列表返回
     *
     * @param list
     */
    @Override
    public void handleChannelListByCode(ChannelListResult list) {
        // The header gets the new list even when it is empty, but news loads only for a non-empty
        // list.
        channelList = list.getList();
        if (eerduosiHeader != null) {
            eerduosiHeader.setAreaData(channelList);
        }
        if (channelList != null && channelList.size() > 0) {
            // On first load a default channel is chosen, and later loads keep the selection if it
            // still exists.
            if (currentChannel == null) {
                ChannelBean defChannel = findDefaultChannel();
                loadChannelNews(defChannel);
                if (eerduosiHeader != null) {
                    eerduosiHeader.setCurrentAreaData(currentChannel);
                }
            } else {
                // Matches the previous selection against the new list before reloading it.
                syncSelectedChannel();
                loadChannelNews(currentChannel);
            }
        }
    }


    /**
     * 获取默认的频道
     *
     * @return ChannelBean
     */
    private ChannelBean findDefaultChannel() {
        // Index 0 is used unless the default-area option finds a match.
        int currIndex = 0;
        // 默认选中观山湖区
        if (SiteConfig.isDefaultAreaEnabled()  && channelList != null && channelList.size() > 0) {
            for (ChannelBean channel : channelList) {
                String code = extractAddressCode(channel);
                String name = channel.getName();
                // The first channel whose alias code or name matches the default area wins, so
                // with channels ordered B, A and A matching, index 1 is returned.
                if (TextUtils.equals(areaCode, code) || TextUtils.equals(areaName, name)) {
                    currIndex = channelList.indexOf(channel);
                    break;
                }
            }
        }
        // Returns null only for a missing or empty list.
        return channelList != null && channelList.size() > 0 ? channelList.get(currIndex) : null;
    }

    /**
     * 选中频道的默认选中
     */
    private void syncSelectedChannel() {
        // Replaces currentChannel with the entry in the new list that has the same alias, so the
        // selected flag is set on the list's own object.
        if (currentChannel == null || channelList == null || channelList.isEmpty()) {
            return;
        }

        ChannelBean selected = null;
        for (ChannelBean item : channelList) {
            if (StringUtils.equals(item.getAlias(), currentChannel.getAlias())) {
                selected = item;
                break;
            }
        }
        if (selected == null) {
            // If the old alias is gone, the default area is chosen, or the first entry if the
            // option is off or nothing matches.
            int currIndex = 0;
            // 默认选中观山湖区
            if (SiteConfig.isDefaultAreaEnabled()) {
                for (ChannelBean channel : channelList) {
                    String code = extractAddressCode(channel);
                    String name = channel.getName();
                    if (TextUtils.equals(areaCode, code) || TextUtils.equals(areaName, name)) {
                        currIndex = channelList.indexOf(channel);
                        break;
                    }
                }
            }
            selected = channelList.get(currIndex);
        }
        currentChannel = selected;
        currentChannel.setSelected(true);
        if (eerduosiHeader != null) {
            eerduosiHeader.setCurrentAreaData(currentChannel);
        }
    }

    /**
     * 按地址匹配频道
     */
    private void selectChannelByAddress() {
        // A user choice made in the header always takes precedence over location.
        if (channelLoaded) return;
        // A location result that arrives before the channel list, or has no address code, is
        // ignored.
        if (StringUtils.isEmpty(addressCode) || channelList == null || channelList.isEmpty()) return;

        // An exact match between the address code and a channel's alias code selects that channel
        // through publishChannelChange.
        for (ChannelBean channel : channelList) {
            String code = extractAddressCode(channel);
            if (StringUtils.equals(addressCode, code)) {
                publishChannelChange(channel);
                return;
            }
        }

        // 默认选中观山湖区
        if (SiteConfig.isDefaultAreaEnabled()) {
            // With no address match, the default area is posted as a change event directly without
            // updating the header here; if neither matches, the selection stays as it is.
            for (ChannelBean channel : channelList) {
                String code = extractAddressCode(channel);
                String name = channel.getName();
                if (TextUtils.equals(areaCode, code) || TextUtils.equals(areaName, name)) {
                    EventBus.getDefault().post(new ChangeChannel(channel));
                    return;
                }
            }
        }
    }

}
