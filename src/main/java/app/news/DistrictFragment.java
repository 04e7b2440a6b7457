/*
 * Shows a city-level news list for one of the child channels under this fragment's root channel,
 * with a header that holds the selected channel's name and a weather icon. Selecting a channel
 * goes through ChangeChannel events: onChangeChannel saves the channel under "local_channel_bean"
 * and calls selectChannel, which resets paging and requests that channel's news. A refresh asks
 * for the channel list first, and handleChannelListByCode then selects or re-posts a channel, so
 * news is loaded only after the list arrives. On lazy resume it also asks for location permission,
 * and if it is granted, offers to switch to the channel whose alias code matches the device
 * location.
 */
package app.news;

import android.Manifest;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.permission.PermissionUtils;

import app.address.WeatherTitleBarHelper;

import app.common.AppLogger;

import app.integral.ConfigResponseTransformer;

import app.location.LocationHelper;

import app.news.adapter.NewsListAdapter;

import app.popup.ChannelConfirmPopup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.dravator.basic.common.http.bean.AddressInfo;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.core.base.PermissionRequester;
import com.dravator.basic.dao.model.events.ChangeChannel;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.news.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import kotlin.Unit;

import razerdp.basepopup.BasePopupWindow;

/**
 * 地级市首页
 */
@Route(path = "/news/fragment/DistrictFragment")
public class DistrictFragment extends NewsListFragment2 {

    /**
     * Copy of the inherited channel made in initWidget through a Gson round trip; it is passed to
     * the location picker as the tree root.
     */
    private ChannelBean rootChannel;
    /**
     * Channel whose news is shown; restored from preferences in initWidget and replaced only by
     * selectChannel.
     */
    private ChannelBean currentChannel;
    private TextView selectLocationView;
    /**
     * Address code of the last location fix, set in the location callback and compared with the
     * codes parsed from channel aliases.
     */
    private String addressCode;

    private View headerView;
    private View emptyView;

    private ImageView weatherIcon;

    /**
     * 选择了频道
     */
    private void selectChannel(ChannelBean channelBean) {
        // Resets paging state so the request below loads the new channel's news from page 1
        // instead of appending.
        noMoreData(false);
        isRefresh = true;
        pageNum = 1;
        currentChannel = channelBean;
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).setChannel(channelBean);
        }
        if (selectLocationView != null) {
            selectLocationView.setText(channelBean.getName());
        }

        if(weatherIcon != null){
            // The weather icon is reloaded only when the channel alias yields a non-empty suffix;
            // otherwise the previous icon stays.
            String suffix = WeatherTitleBarHelper.getAliasSuffix(currentChannel);
            if(!TextUtils.isEmpty(suffix)){

                WeatherTitleBarHelper.loadWeatherIcon(weatherIcon,suffix);
            }
        }

        presenter.requestNewsData(true, true, false, true, currentChannel, pageNum);
    }

    /**
     * 从频道别名中解析地区编码，别名格式为 xxx_编码
     */
    private String parseAddressCode(ChannelBean channelBean) {
        // Returns the second segment of the alias split on "_", so "abc_42" gives "42". A null
        // channel or an empty alias gives "". An alias with no "_" throws on split[1], which is
        // caught and logged, and "" is returned.
        String addressCode = "";
        if (channelBean == null) {
            return addressCode;
        }
        try {
            String channelAlias = channelBean.getAlias();
            if (!ObjectUtils.isEmpty(channelAlias)) {
                String[] split = channelAlias.split("_");
                addressCode = split[1];
            }
        } catch (Exception e) {
            AppLogger.e("getAddressCodeByChannel", Log.getStackTraceString(e));
        }
        return addressCode;
    }

    /**
     * 频道列表的第一个频道
     */
    private ChannelBean firstChannel() {
        // After handleChannelListByCode the root channel sits at index 0, so this returns the
        // root; before any list has loaded it returns null.
        if (channelList != null && !channelList.isEmpty()) {
            return channelList.get(0);
        }
        return null;
    }

    /**
     * 点击选择地区
     */
    private void onSelectLocationClick(View v) {
        // Ignored until a channel list has loaded and a channel is selected, because the picker
        // needs both the current and the root channel.
        if (channelList == null || channelList.isEmpty() || currentChannel == null) {
            return;
        }
        ARouter.getInstance()
                .build("/main/selectLocationActivity")
                .withParcelable("current_channel", currentChannel)
                .withParcelable("channel", rootChannel)
                .navigation();
    }

    private void onLocationPermissionResult(List<String> permissions, boolean isAllGranted) {
        // A denied permission does nothing, so no location lookup and no switch popup happen.
        if (isAllGranted) {
            locateAndFilterChannels();
        }
    }

    private void onEmptyViewClick(View v){
        // Tapping the empty view reruns the full refresh, which reloads the channel list and then
        // the news.
        onRefresh(refreshLayout);
    }

    private void setupHeaderView() {
        // The header is inflated and wired only once; later calls only make sure it is still
        // attached to the adapter.
        if (headerView == null) {
            headerView = getLayoutInflater().inflate(R.layout.layout_header_district, null);
            selectLocationView = headerView.findViewById(R.id.tv_select);
            weatherIcon = headerView.findViewById(R.id.ic_weather);

            if(currentChannel != null){
                String suffix = WeatherTitleBarHelper.getAliasSuffix(currentChannel);
                if(!TextUtils.isEmpty(suffix)){
                    WeatherTitleBarHelper.loadWeatherIcon(weatherIcon,suffix);
                }
            }


            selectLocationView.setOnClickListener(this::onSelectLocationClick);
        }

        // Adds the header at position 0 only when it is not already a child of the adapter's
        // header layout, so repeated calls do not duplicate it.
        if (adapter.getHeaderLayout() == null || adapter.getHeaderLayout().indexOfChild(headerView) < 0) {
            adapter.addHeaderView(headerView, 0);
        }
    }

    private void requestLocationPermission() {
        PermissionUtils.with(this)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .rationale(new PermissionRequester())
                .request(this::onLocationPermissionResult);
    }

    private void locateAndFilterChannels() {
        // The location callback may come with a null AddressInfo, in which case nothing happens.
        LocationHelper.INSTANCE.getLocation(activity, new kotlin.jvm.functions.Function3<Double, Double, AddressInfo, Unit>() {
            @Override
            public Unit invoke(Double latitude, Double longitude, AddressInfo addressInfo) {
                if (addressInfo != null) {
                    addressCode = addressInfo.getAddressCode();
                    // Emits once so that the matching below runs on the main thread and is tied to
                    // this fragment's lifecycle through the transformer.
                    io.reactivex.Observable.just(1)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .compose(ConfigResponseTransformer.bindLifecycle(DistrictFragment.this))
                            .subscribe(new io.reactivex.Observer<Integer>() {
                                @Override
                                public void onSubscribe(io.reactivex.disposables.Disposable d) {

                                }

                                @Override
                                public void onNext(Integer integer) {
                                    if (ObjectUtils.isEmpty(DistrictFragment.this.addressCode)) {
                                        return;
                                    }
                                    if (channelList == null || channelList.isEmpty()) {
                                        return;
                                    }

                                    // Stops at the first channel whose alias code matches the
                                    // location. The popup appears only when the current channel
                                    // has a different code, and confirming it posts a
                                    // ChangeChannel event rather than selecting directly.
                                    for (ChannelBean channelBean : channelList) {
                                        String channelAddressCode = parseAddressCode(channelBean);
                                        if (ObjectUtils.equals(addressCode, channelAddressCode)) {
                                            if (!ObjectUtils.equals(addressCode, parseAddressCode(currentChannel))) {
                                                BasePopupWindow basePopupWindow = new ChannelConfirmPopup(context, channelBean.getName(), () -> {
                                                    org.greenrobot.eventbus.EventBus.getDefault().post(new ChangeChannel(channelBean));
                                                    return null;
                                                });

                                                basePopupWindow.setBackgroundColor(ContextCompat.getColor(context, R.color.trans));
                                                basePopupWindow.showPopupWindow(selectLocationView);
                                            }

                                            break;
                                        }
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
                return null;
            }
        });
    }

    @Override
    public ChannelBean getChannel() {
        return currentChannel;
    }

    @Override
    public void handleChannelListByCode(ChannelListResult channelListResult) {
        // The root channel is put first in the list, so the list always holds at least one entry
        // even when the response list is null or empty.
        channelList = channelListResult.getList();
        if (channelList == null) {
            channelList = new ArrayList<>();
        }
        if (channelList.isEmpty()) {
            channelList.add(channel);
        } else {
            channelList.add(0, channel);
        }

        // The first load, or a current channel from another channel tree, selects the root
        // channel. Later loads re-post the current channel so onChangeChannel re-saves and reloads it.
        if (currentChannel == null
                || !(TextUtils.equals(currentChannel.getPid(), channel.getId())
                || TextUtils.equals(currentChannel.getId(), channel.getId()))) {
            selectChannel(firstChannel());
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ChangeChannel(currentChannel));
        }
    }

    @Override
    public void handleNewsListResult(NewsContentResult result) {
        // Load-more is switched back on for each result and switched off again below only when the
        // adapter ends up with no items.
        refreshLayout.setEnableLoadMore(true);
        handleNewsResult(result);

        if (adapter.getData().isEmpty()) {
            refreshLayout.setEnableLoadMore(false);
            showEmptyRecyclerNoData(null);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Item style 108 is applied only when the adapter is a NewsListAdapter.
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).setItemStyle(108);
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Keeps the district header visible while the empty view is shown.
        adapter.setHeaderWithEmptyEnable(true);
        recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.black_p2));
        Gson gson = new Gson();
        // The JSON round trip creates a separate ChannelBean object, so changes to channel do not
        // reach rootChannel.
        rootChannel = gson.fromJson(gson.toJson(channel), ChannelBean.class);

        // A previously saved channel is restored here, before any channel list arrives;
        // handleChannelListByCode later keeps it only if it belongs to this root.
        String channelBeanStr = SPUtils.getString(context, "local_channel_bean");
        if (!TextUtils.isEmpty(channelBeanStr)) {
            currentChannel = gson.fromJson(channelBeanStr, ChannelBean.class);
        }

        setupHeaderView();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeChannel(ChangeChannel event) {
        if (event == null) {
            return;
        }
        ChannelBean channelBean = event.getChannelBean();
        if (channelBean == null) {
            return;
        }
        // Only the root channel or its direct children are accepted, so events for channels under
        // other roots are ignored by this fragment.
        boolean atSameHierarchy = TextUtils.equals(channelBean.getPid(), channel.getId())
                || TextUtils.equals(channelBean.getId(), channel.getId());
        if (atSameHierarchy) {
            Gson gson = new Gson();
            //缓存保存
            SPUtils.putString(context, "local_channel_bean", gson.toJson(channelBean));

            selectChannel(channelBean);
        }
    }

    @Override
    public void onLazyLoadResume() {
        // The location permission request is posted 200 ms after the refresh starts.
        showLoading();
        onRefresh(refreshLayout);
        recyclerView.postDelayed(this::requestLocationPermission, 200);
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
        // A refresh does not request news itself; it reloads the channel list, and the news
        // request follows from handleChannelListByCode.
        noMoreData(false);
        isRefresh = true;
        pageNum = 1;
        requestChildChannelList();
    }

    @Override
    public void initBannerHeader() {
        super.initBannerHeader();
        if(bannerView == null) return;
        View bannerContainer = bannerView.findViewById(R.id.carousel_container);
        if(bannerContainer != null){
            // Gives the banner a 6 dp top padding and a white background with 12 dp rounding on
            // the two top corners only; the first four radii are the top-left and top-right
            // corners.
            bannerContainer.setPadding(0, SizeUtils.dp2px(6f),0,0);

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(ContextCompat.getColor(context,R.color.white));
            float radius = SizeUtils.dp2px(12f);
            gradientDrawable.setCornerRadii(new float[]{radius,radius,radius,radius,0f,0f,0f,0f});

            bannerContainer.setBackground(gradientDrawable);
        }
    }

    @Override
    public void requestChildChannelList() {
        // The child channel list is fetched for the root channel's alias, JSON path and long code,
        // with caching enabled.
        ChannelListParams params = new ChannelListParams();
        params.setCode(channel.getAlias());
        params.setJsonPath(channel.getChannelInfoJsonPath());
        params.setUseCache(true);
        params.setLongCode(channel.getLongCode());
        presenter.requestChannelListByCode(params);
    }

    @Override
    public void showEmptyRecyclerNoData(String noDataMsg) {
        // Clears all items before showing the empty view; the view is inflated once and reused,
        // and tapping it triggers a refresh.
        adapter.setList(new ArrayList<>());
        if (emptyView == null){
            emptyView = getLayoutInflater().inflate(R.layout.layout_empty_eerduosi_no_data, null, false);
            emptyView .setOnClickListener(this::onEmptyViewClick);
        }
        adapter.setEmptyView(emptyView);
    }
}
