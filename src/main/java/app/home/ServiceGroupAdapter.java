/*
 * Binds service groups, each with a header name and a four-column grid of services in a nested
 * ServiceAdapter. Outside manage mode, a group with more than 8 services shows 7 of them plus a
 * "more" placeholder. Tapping the placeholder passes the group's full list to the nested adapter
 * and sets expanded, which is shared by the whole adapter, so later binds show full lists for
 * every group. In manage mode, tapping an addable service appends it to the
 * ServiceManageActivity's header list, up to a limit. The class also supplies divider sizes
 * through b.
 */
package app.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.activity.ServiceManageActivity;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.FlexibleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import app.address.RouteNavigator;
import app.common.ActionGuard;
import app.common.ScreenUtils2;
import app.common.ToastUtils2;
import app.integral.SiteConfig;
import x9.e_2;

public class ServiceGroupAdapter extends e_2<ServiceGroupBean, XYBaseViewHolder> implements FlexibleDividerDecoration.h_2 {

    public boolean manageMode; //是否为管理界面
    /**
     * Adapter-wide rather than per group: once any group is expanded, every group binds with its
     * full list.
     */
    public boolean expanded = false; //是否展开全部
    public boolean darkTheme = false;

    public ServiceGroupAdapter(boolean manageMode) {
        this(manageMode, false);
    }


    public ServiceGroupAdapter(boolean manageMode, boolean darkTheme) {
        super(R.layout.item_service_first);
        this.manageMode = manageMode;
        this.darkTheme = darkTheme;
    }

    @Override
    public void E(final XYBaseViewHolder holder, final ServiceGroupBean item) {
        LinearLayout serviceList = holder.getView(R.id.ll_container);

        //列表应用
        final RecyclerView secondRecyclerView = (RecyclerView) holder.getView(R.id.recyclerview_comment);
        // A new nested adapter is created on every bind, so any state in it does not carry over
        // between binds.
        final ServiceAdapter secondAdapter = new ServiceAdapter(manageMode, false, darkTheme);
        if (darkTheme) {
            holder.setTextColor(R.id.tv_item_name, ContextCompat.getColor(L(), R.color.white_p80));
            serviceList.setBackground(ContextCompat.getDrawable(L(), R.drawable.bg_shape_dg_service_group));
        } else {
            holder.setTextColor(R.id.tv_item_name, ContextCompat.getColor(L(), R.color.theme_black));
            serviceList.setBackgroundColor(ContextCompat.getColor(L(), R.color.color_bg_ff_1d1d1e));
        }
        GridLayoutManager layoutManager = new GridLayoutManager(holder.getContext(), 4);
        // A copy, so cutting the list down and adding the "more" entry never change the group's
        // own service list.
        List<ServiceBean> subDatas = new ArrayList<>();
        if (item.getServiceList() != null) {
            subDatas.addAll(item.getServiceList());
        }
        // For example, 10 services outside manage mode become the first 7 plus "more", filling two
        // rows of 4; in delete mode they become the first 8 with no placeholder. Lists of 8 or
        // fewer are shown in full.
        if (!manageMode && subDatas.size() > 8) {
            if (secondAdapter.isDeleteMode()) {
                subDatas = subDatas.subList(0, 8);
            } else {
                subDatas = subDatas.subList(0, 7);
                subDatas.add(new ServiceBean("more"));
            }
        }
        secondRecyclerView.setLayoutManager(layoutManager);
        secondRecyclerView.setAdapter(secondAdapter);
        secondRecyclerView.setNestedScrollingEnabled(false);
        if (subDatas.isEmpty()) {
            secondRecyclerView.setVisibility(View.GONE);
        } else {
            secondRecyclerView.setVisibility(View.VISIBLE);
            if (expanded) {
                // When expanded, the group's original list is used. The null case cannot reach
                // here, because a null list leaves subDatas empty and the grid hidden.
                secondAdapter.z0(item.getServiceList());
            } else {
                secondAdapter.z0(subDatas);
            }
        }
        // Groups without a name hide the whole header row.
        if (TextUtils.isEmpty(item.getGroupname())) {
            holder.getView(R.id.ll_header_view).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_header_view).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_item_name, item.getGroupname());
        }

        secondAdapter.G0((adapter, view, position) -> {
            onServiceClick(holder, item, secondAdapter, adapter, view, position);
        });
    }

    public final void onServiceClick(XYBaseViewHolder holder, ServiceGroupBean item, ServiceAdapter secondAdapter, e_2 adapter, View view, int position) {
        // Fast repeated taps are dropped.
        if (ActionGuard.isFastClick()) {
            return;
        }
        if (manageMode) {
            View view1 = view.findViewById(R.id.iv_add_img);
            // Only services whose add icon is showing can be added.
            if (view1.getVisibility() == View.VISIBLE) {//等于显示的时候才可以点击
                ServiceManageActivity activity = (ServiceManageActivity) holder.getActivity();
                List<ServiceBean> headerList = activity.getHeaderData();
                // The limit is 12 on sites with the large or extended service grid, and 8
                // otherwise. For example, with 8 on an ordinary site, the next tap shows the limit
                // toast.
                int maxSize = SiteConfig.isLargeServiceGridSite() || SiteConfig.isExtendedServiceGridSite() ? 12 : 8;
                if (headerList != null && headerList.size() < maxSize) {
                    // The position indexes the group's full list directly, which lines up because
                    // manage mode never shortens the list.
                    headerList.add(item.getServiceList().get(position));
                    secondAdapter.notifyItemChanged(position);

                    activity.setHeaderData(headerList);
                    activity.upDataHeaderAdapter();
                } else {
                    ToastUtils2.show("最多只能添加" + maxSize + "个应用");
                }

            }
        } else {
            ServiceBean serviceBean = (ServiceBean) adapter.X(position);
            // The placeholder is recognized by its id "more". Expanding happens in place on the
            // nested adapter, and expanded makes later binds keep the full list.
            if (serviceBean.getId().equals("more")) {
                secondAdapter.z0(item.getServiceList());
                expanded = true;
            } else {
                RouteNavigator.openServiceWithLogin(holder.getActivity(), serviceBean);
            }
        }
    }


    @Override
    public int b(int position, RecyclerView parent) {
        if (position == 0) {
            return 0;
        }
        return (int) ScreenUtils2.dpToPx(L(), 5);
    }
}
