/*
 * Binds a style-card news item into a horizontal row of substations and routes taps on the title
 * and on each substation. On each bind, the sub-channels of every channel are flattened into one
 * list. If the user is logged in and has a bound street, the matching substation is moved to the
 * front. The row's item decoration, layout manager and adapter are created only when the recycled
 * view lacks them, so later binds only hide or show the row and replace the adapter's list.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.address.RouteNavigator;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.user.BindRankModularData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import user.UserManager;

import app.common.ScreenUtils2;

import decoration.SpaceItemDecoration;

import app.news.adapter.ChannelSubstationAdapter;
import app.news.adapter.NewsListAdapter;

import app.data.LocalDataManager;

public class SubstationHolder extends NewsStyleCardTitleHolder {
    public SubstationHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.substation);
    }

    @Override
    public void onClickTitle(Context context, StyleCardBean styleCardBean) {
        Bundle bundle = new Bundle();
        bundle.putString("photo_detail_imgsrc", styleCardBean.getHeadImg());
        bundle.putString("channelCode", styleCardBean.getChannelCode());
        // The cast succeeds only when getChannelBeans returns an ArrayList; its elements must be
        // Parcelable for the target page to read them back under KEY_DATA.
        bundle.putParcelableArrayList("KEY_DATA", (ArrayList<? extends Parcelable>) styleCardBean.getChannelBeans());
        RouteNavigator.openPathWithBundle("/main/SubstationActivity", bundle);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean data, int position) {
        super.bindData(holder, data, position);
        StyleCardBean styleCardBean = data.getStyleCardBean();
        // Returns before touching rv_service_content, so visibility and the list keep whatever an
        // earlier bind set.
        if (styleCardBean == null || styleCardBean.getContentList() == null) {
            return;
        }
        RecyclerView rvService = holder.getView(R.id.rv_service_content);
        // The count check keeps a recycled view from stacking one more 5dp spacing decoration on
        // every bind.
        if (rvService.getItemDecorationCount() == 0) {
            rvService.addItemDecoration(new SpaceItemDecoration((int) ScreenUtils2.dp2px(5.f), 0, 0, 0, 0, (int) ScreenUtils2.dp2px(5.f)));
        }
        List<ChannelBean> channelData = styleCardBean.getChannelBeans();
        // With no channels, the row is hidden. A later bind that has channels sets it VISIBLE
        // again below.
        if (channelData == null || channelData.isEmpty()) {
            rvService.setVisibility(View.GONE);
            return;
        }
        rvService.setVisibility(View.VISIBLE);
        if (rvService.getLayoutManager() == null) {
            rvService.setLayoutManager(new LinearLayoutManager(holder.getContext(), RecyclerView.HORIZONTAL, false));
        }
        // The adapter and its listener are built once per view. The listener reads the tapped item
        // from the adapter at click time, so it still matches after setList replaces the data.
        if (rvService.getAdapter() == null) {
            ChannelSubstationAdapter adapter = new ChannelSubstationAdapter();
            adapter.setOnItemClickListener((adapt, view, pos) -> {
                ChannelBean channelBean = (ChannelBean) adapt.getItem(pos);
                // Channel type 5 is opened as a channel. Any other type opens the substation
                // detail page with the channel passed as a Parcelable.
                if (channelBean.getChannelType() == 5) {
                    RouteNavigator.openChannel(holder.getContext(), channelBean);
                } else {
                    Bundle bundle2 = new Bundle();
                    bundle2.putParcelable("channel", channelBean);
                    RouteNavigator.openPathWithBundle("/main/SubstationDetailActivity", bundle2);
                }
            });
            rvService.setAdapter(adapter);
            // The 10dp bottom padding is applied only when the adapter is first created.
            rvService.setPadding(0, 0, 0, SizeUtils.dp2px(10.0F));
        }
        // The id stays empty when the user is logged out or has no bound street.
        String mySubstationId = "";
        if (UserManager.getInstance().isLogin()) {
            BindRankModularData userBoundStreet = new LocalDataManager(holder.getContext()).getUserBoundStreet();
            if (userBoundStreet != null) {
                mySubstationId = userBoundStreet.getRankModilarId();
            }
        }
        List<ChannelBean> substations = new ArrayList<>();
        int mySubstationIndex = -1;
        // The index is the match's position in the flattened list. With channels [a0,a1] and
        // [b0,b1,b2] and a bound id of b1, substations holds 2 items when B is reached and i is 1,
        // giving index 3. The break only ends the inner loop, so a later match overwrites the
        // index.
        for (ChannelBean channelBean : channelData) {
            List<ChannelBean> subList = channelBean.getSubChannelList();
            if (subList != null) {
                for (int i = 0; i < subList.size(); i++) {
                    if (TextUtils.equals(mySubstationId, subList.get(i).getId())) {
                        mySubstationIndex = substations.size() + i;
                        break;
                    }
                }
                substations.addAll(subList);
            }
        }
        //如果自己的在后面，需要换到第一个
        if (mySubstationIndex > 0) {
            Collections.swap(substations, mySubstationIndex, 0);
        }
        ((ChannelSubstationAdapter) rvService.getAdapter()).setList(substations);
    }
}
