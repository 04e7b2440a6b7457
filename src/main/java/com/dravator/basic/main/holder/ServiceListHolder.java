/*
 * Binds one service group row: a grid of service items in a nested LRecyclerView, plus an optional
 * group title bar. Each bind builds a new layout manager and a new ServiceItemAdapter wrapped in a
 * HeaderViewAdapter. The recyclerView and adapter fields therefore refer to the row bound most
 * recently. A tap opens that service through RouteNavigator, and rapid repeat taps are dropped.
 * The line beside the title takes its colour from the app theme when the theme sets one.
 */
package com.dravator.basic.main.holder;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.address.RouteNavigator;

import app.common.ActionGuard;
import app.common.DrawableLoader;

import app.integral.SiteConfig;

import app.home.ServiceItemAdapter;
import app.home.ServiceListAdapter;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.ServeFont;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.main.R;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

public class ServiceListHolder extends BaseItemHolder<ServiceListAdapter, XYBaseViewHolder, ServiceGroupBean> {
    LRecyclerView recyclerView;
    ServiceItemAdapter adapter;
    /**
     * This is set false after the first bind, so the spacing decoration is added once per holder
     * instance. Adding it on every bind would stack extra spacing.
     */
    boolean isFirst = true;

    public ServiceListHolder(ServiceListAdapter rvBaseAdapter) {
        super(rvBaseAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ServiceGroupBean data, int position) {
        recyclerView = (LRecyclerView) holder.getView(R.id.recyclerview_comment);
        setThemeColor(holder);
        // The grid has five columns when the site config selects the five-column style, otherwise
        // four.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(holder.getContext(),
                SiteConfig.isFiveColumnServiceStyle() ? 5 : 4);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        if (isFirst) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 0, true));
            isFirst = false;
        }
        adapter = new ServiceItemAdapter(holder.getContext());
        recyclerView.setAdapter(new app.recycler.HeaderViewAdapter(adapter));
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
        // ActionGuard.isFastClick() filters quick repeat taps, so a double tap does not open the
        // same service twice.
        adapter.setItemClickListener((v, item, pos) -> {
            if (ActionGuard.isFastClick()) {
                return;
            }
            ServiceBean bean = (ServiceBean) item;
            RouteNavigator.openService(holder.getActivity(), bean);
        });
        // getServiceList() must not be null here. An empty list hides the whole grid, and its
        // adapter is left without items.
        if (data.getServiceList().isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setItems(true, data.getServiceList());
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // Without a group name, the title bar is hidden and the grid gets a 10dp top margin in its
        // place. With a name, the title is shown and the margin is not changed.
        if (TextUtils.isEmpty(data.getGroupname())) {
            holder.getView(R.id.ll_live_hood_view).setVisibility(View.GONE);
            layoutParams.topMargin = ScreenUtils.dip2px(holder.getContext(), 10);
            recyclerView.setLayoutParams(layoutParams);
        } else {
            holder.getView(R.id.ll_live_hood_view).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_item_name, data.getGroupname());
        }
    }

    //设置列表标题风格
    private void setThemeColor(XYBaseViewHolder holder) {
        AppTheme appTheme = AppThemeInstance.getInstance().getAppTheme();
        ServeFont serve = appTheme.getStyle().getServe();
        // The line's background is replaced only when the theme supplies a non-empty colour.
        // Otherwise the layout's own background stays.
        if (serve != null && !TextUtils.isEmpty(serve.getListLeftLine())) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(DrawableLoader.parseColor(serve.getListLeftLine()));
            holder.getView(R.id.view_line).setBackground(drawable);
        }
    }
}
