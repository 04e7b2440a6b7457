/*
 * Binds a channel-header row whose nested RecyclerView lists channels through a
 * MiddleChannelAdapter. When the theme's list style is 2, setCardList first applies a card
 * background and side margins. A tapped channel opens through RouteNavigator and adds integral
 * under the channel's name.
 */
package com.dravator.basic.core.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.address.RouteNavigator;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;

import java.util.List;

import app.news.adapter.ChannelHeaderAdapter;
import app.news.adapter.MiddleChannelAdapter;

import app.integral.IntegralHelper;

public class MiddleNav1Holder extends BaseItemHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {

    /**
     * Card margin in pixels, read from resources once; 0 means not yet read.
     */
    private int horizontalMargin;

    public MiddleNav1Holder(ChannelHeaderAdapter middleNavAdapter) {
        super(middleNavAdapter);
    }

    private void setCardList(XYBaseViewHolder holder) {
        //设置卡片式样式
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            // A layout without this root view keeps its default look.
            View root = holder.getViewOrNull(R.id.rl_item_root);
            if (root == null) {
                return;
            }
            root.setBackgroundResource(R.drawable.shape_news_list_card);
            ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) root.getLayoutParams());

            // The resource is looked up only on the first styled bind and reused afterwards.
            if (horizontalMargin == 0) {
                horizontalMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_card_margin);
            }
            params.leftMargin = params.rightMargin = horizontalMargin;
            root.setLayoutParams(params);
        }
    }

    @Override
    public void bindData(final XYBaseViewHolder holder, ChannelHeaderData item, int position) {
        setCardList(holder);
        List<ChannelBean> data = (List<ChannelBean>) item.getItemData();
        //首页频道列表展开
        final RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        MiddleChannelAdapter adapter;
        // The adapter is created once per RecyclerView; later binds reuse it and replace its data,
        // so an existing adapter must be a MiddleChannelAdapter.
        if (recyclerView.getAdapter() == null) {
            adapter = new MiddleChannelAdapter(holder.getContext(), data);
            recyclerView.setAdapter(adapter);
        } else {
            adapter = (MiddleChannelAdapter) recyclerView.getAdapter();
            adapter.replaceData(data);
        }
        // Set again on every bind; the click handler uses the clicked item, not the captured list.
        adapter.setItemClickListener((itemPosition, clickedItem, view) -> {
            //跳转频道
            ChannelBean bean = (ChannelBean) clickedItem;
            //频道列表
            RouteNavigator.openChannel(view.getContext(), bean);
            //加积分
            IntegralHelper.addActivityIntegral(bean.getName());
        });
    }
}
