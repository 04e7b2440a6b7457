/*
 * Binds a news-list row that shows a horizontal strip of leader cards, choosing one of four
 * layouts from site flags and a style setting. bindData picks the branch. Each branch reuses the
 * row's RecyclerView: if it already holds an adapter of the matching type, only new data is
 * pushed; otherwise an adapter is created and its click listener wired. Card clicks in every
 * layout go to skipLeaderDetail, which opens the leader detail route with the leader and the
 * owning adapter's channel, then reports the click. The sub-channel layout also adds, once per row
 * view, a three-column grid of sub-channels that an asynchronous channel-list request fills.
 */
package com.dravator.basic.core.holder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.address.RouteNavigator;
import app.common.LeaderStyleConfig;
import app.common.ScreenUtils2;
import app.integral.ChannelRepository;
import app.integral.SiteConfig;
import app.news.adapter.LeaderCardAdapter;
import app.news.adapter.LeaderCardAdapter2;
import app.news.adapter.LeaderDetailCardAdapter;
import app.news.adapter.LeaderPictureAdapter;
import app.news.adapter.NewsListAdapter;
import app.news.adapter.SubchannelLeaderAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.common.StatisticsReporter;

import java.util.List;

import decoration.GridSpaceDecoration;

/**
 * Keeps no per-row state; the owning NewsListAdapter supplies the channel that skipLeaderDetail
 * attaches to navigation.
 */
public class LeaderCardHolder extends BaseItemHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean> {

    /**
     * View id given to the sub-channel RecyclerView that bindStyle3 creates in code, so a later
     * bind on the same row view finds it with findViewById and does not add a second one.
     */
    private static final int ID_STYLE_3_SUBCHANNEL = 666;

    public LeaderCardHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * The checks run in order, so a site flagged as both sub-channel and card site gets the
     * sub-channel layout. The style value counts only when no site flag is set: 1 selects the
     * picture layout and any other value the default one. Every branch sets the background, so a
     * row view rebound under another branch does not keep the previous background.
     */
    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean t, int position) {
        if (SiteConfig.isPrimarySubChannelSite() || SiteConfig.isSecondarySubChannelSite()) {
            holder.itemView.setBackgroundResource(R.color.color_05000000_black);
            bindStyle3(holder, t);
        } else if (SiteConfig.isPrimaryCardSite() || SiteConfig.isSecondaryCardSite()) {
            holder.itemView.setBackgroundResource(R.color.color_card_bg);
            bindStyle2(holder, t);
        } else if (LeaderStyleConfig.getStyle() == 1) {
            // Color 0 is fully transparent ARGB.
            holder.itemView.setBackgroundColor(0);
            bindStylePicture(holder, t);
        } else {
            holder.itemView.setBackgroundColor(0);
            bindStyle0(holder, t);
        }
    }

    /**
     * Default layout: the header row is hidden, and the floating more button shows only when
     * LeaderStyleConfig allows it. LeaderCardAdapter2 fills the strip.
     */
    private void bindStyle0(XYBaseViewHolder holder, NewsItemBean t) {
        LinearLayout llTop = holder.getView(R.id.ll_top);
        llTop.setVisibility(View.GONE);
        FrameLayout view = holder.getView(R.id.fl_more);
        // The more target is a ChannelBean with only its alias set, so RouteNavigator resolves the
        // channel by alias.
        view.setOnClickListener(v -> {
            ChannelBean channelBean = new ChannelBean();
            channelBean.setAlias("mmpoliticalleader");
            RouteNavigator.openChannel(holder.getContext(), channelBean);
        });
        boolean showMore = LeaderStyleConfig.isShowMore();
        view.setVisibility(showMore ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = holder.getView(R.id.recylcer);
        // A new manager is set on every bind, with one span laid out horizontally, so all cards
        // sit in a single scrolling row.
        recyclerView.setLayoutManager(new GridLayoutManager(holder.getContext(), 1, RecyclerView.HORIZONTAL, false));
        // The decoration is added only when none exists, because decorations stack and each rebind
        // would otherwise add the spacing again.
        if (recyclerView.getItemDecorationCount() < 1) {
            recyclerView.addItemDecoration(new GridSpaceDecoration((int) ScreenUtils2.dpToPx(holder.getContext(), 10), (int) ScreenUtils2.dpToPx(holder.getContext(), 12)));
        }
        List<LeaderBean> leaderCardBeans = t.getLeaderCardBeans();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Reusing the adapter keeps the click listener set when it was created; only the span
        // count and data change. Three leaders give a span count of 3, and a null list gives 0. A
        // null adapter fails instanceof and takes the creation branch.
        if (adapter instanceof LeaderCardAdapter2) {
            LeaderCardAdapter2 leaderAdapter = (LeaderCardAdapter2) adapter;
            leaderAdapter.setSpanCount(leaderCardBeans != null ? leaderCardBeans.size() : 0);
            leaderAdapter.setData(leaderCardBeans);
        } else {
            LeaderCardAdapter2 leaderAdapter = new LeaderCardAdapter2(holder.getContext());
            leaderAdapter.setItemClickListener((position1, data, view1) -> {
                LeaderBean bean = (LeaderBean) data;
                skipLeaderDetail(bean);
            });
            recyclerView.setAdapter(leaderAdapter);
            leaderAdapter.setSpanCount(leaderCardBeans != null ? leaderCardBeans.size() : 0);
            leaderAdapter.setData(leaderCardBeans);
        }
    }

    /**
     * Card-site layout: the header row is shown, with a text more link instead of the floating
     * button. The spacing is 14dp rather than 10dp, and LeaderCardAdapter sizes itself by column
     * count.
     */
    private void bindStyle2(XYBaseViewHolder holder, NewsItemBean t) {
        LinearLayout llTop = holder.getView(R.id.ll_top);
        llTop.setVisibility(View.VISIBLE);
        TextView view = holder.getView(R.id.tv_more);
        view.setOnClickListener(v -> {
            ChannelBean channelBean = new ChannelBean();
            channelBean.setAlias("mmpoliticalleader");
            RouteNavigator.openChannel(holder.getContext(), channelBean);
        });
        boolean showMore = LeaderStyleConfig.isShowMore();
        view.setVisibility(showMore ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = holder.getView(R.id.recylcer);
        recyclerView.setLayoutManager(new GridLayoutManager(holder.getContext(), 1, RecyclerView.HORIZONTAL, false));
        if (recyclerView.getItemDecorationCount() < 1) {
            recyclerView.addItemDecoration(new GridSpaceDecoration((int) ScreenUtils2.dpToPx(holder.getContext(), 14), (int) ScreenUtils2.dpToPx(holder.getContext(), 12)));
        }
        List<LeaderBean> leaderCardBeans = t.getLeaderCardBeans();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Same reuse rule as the default layout, but with a column count; a null list gives 0
        // columns.
        if (adapter != null && adapter instanceof LeaderCardAdapter) {
            LeaderCardAdapter leaderAdapter = (LeaderCardAdapter) adapter;
            leaderAdapter.setColumnCount(leaderCardBeans != null ? leaderCardBeans.size() : 0);
            leaderAdapter.setData(leaderCardBeans);
        } else {
            LeaderCardAdapter leaderAdapter = new LeaderCardAdapter(holder.getContext());
            leaderAdapter.setItemClickListener((position1, data, view1) -> {
                LeaderBean bean = (LeaderBean) data;
                skipLeaderDetail(bean);
            });
            recyclerView.setAdapter(leaderAdapter);
            leaderAdapter.setColumnCount(leaderCardBeans != null ? leaderCardBeans.size() : 0);
            leaderAdapter.setData(leaderCardBeans);
        }
    }

    /**
     * Sub-channel layout: the root gets list_item_margin padding on three sides and 4dp at the
     * bottom. The header and the more button are hidden, the strip shows at most two detail cards,
     * and a sub-channel grid sits below it.
     */
    private void bindStyle3(XYBaseViewHolder holder, NewsItemBean t) {
        LinearLayout ll = holder.getView(R.id.rl_item_root);
        int padding = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);
        ll.setPadding(padding, padding, padding, (int) ScreenUtils2.dpToPx(4));
        LinearLayout llTop = holder.getView(R.id.ll_top);
        llTop.setVisibility(View.GONE);
        FrameLayout view = holder.getView(R.id.fl_more);
        view.setVisibility(View.GONE);
        RecyclerView recyclerView = holder.getView(R.id.recylcer);
        // The layout manager is set only when the view has none, and the transparent divider only
        // when no decoration exists, so rebinding the same row view adds neither again.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext(), RecyclerView.HORIZONTAL, false));
        }
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDivider.Builder(holder.getContext())
                    .sizeResId(R.dimen.dimen13).colorResId(R.color.trans)
                    .build()
            );
        }

        List<LeaderBean> leaderCardBeans = t.getLeaderCardBeans();
        // Only the first two leaders are shown. Five leaders become a two-item subList view backed
        // by the model's list, while lists of two or fewer, and null, pass through unchanged.
        if (leaderCardBeans != null && leaderCardBeans.size() > 2) {
            leaderCardBeans = leaderCardBeans.subList(0, 2);
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // An existing detail adapter only gets new data; its listener stays from creation.
        if (adapter instanceof LeaderDetailCardAdapter) {
            LeaderDetailCardAdapter leaderAdapter = (LeaderDetailCardAdapter) adapter;
            leaderAdapter.setData(leaderCardBeans);
        } else {
            LeaderDetailCardAdapter leaderAdapter = new LeaderDetailCardAdapter(holder.getContext());
            // The listener reads the clicked leader from the adapter by position instead of
            // receiving it directly.
            leaderAdapter.setOnItemClickListener((adapter1, view1, position) -> {
                LeaderBean data = (LeaderBean) adapter1.getItem(position);
                skipLeaderDetail(data);
            });
            recyclerView.setAdapter(leaderAdapter);
            leaderAdapter.setData(leaderCardBeans);
        }

        // 子频道入口只添加一次
        RecyclerView rvSubchannel = (RecyclerView) ll.findViewById(ID_STYLE_3_SUBCHANNEL);
        // findViewById searches the whole root, so the id set below lets every later bind of this
        // row view find the grid and skip this block.
        if (rvSubchannel == null) {
            rvSubchannel = new RecyclerView(holder.getContext());
            rvSubchannel.setId(ID_STYLE_3_SUBCHANNEL);
            // The same card margin serves as the grid's top margin and as the spacing between its
            // cells.
            int x = holder.getContext().getResources().getDimensionPixelSize(com.dravator.basic.common.R.dimen.list_item_card_margin);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = x;
            rvSubchannel.setLayoutParams(params);
            // The grid has three columns laid out vertically, so six sub-channels take two rows.
            rvSubchannel.setLayoutManager(new GridLayoutManager(holder.getContext(), 3, LinearLayoutManager.VERTICAL, false));
            rvSubchannel.addItemDecoration(new GridSpaceDecoration(x, 0));
            // Added as the last child of the root LinearLayout, below the leader strip.
            ll.addView(rvSubchannel);

            // A freshly created RecyclerView has no adapter, so this runs together with the
            // creation above. The channel list is therefore requested once per row view, not on
            // each bind.
            if (rvSubchannel.getAdapter() == null) {
                SubchannelLeaderAdapter adapter2 = new SubchannelLeaderAdapter();
                adapter2.setOnItemClickListener((adapter1, view1, position) -> {
                    ChannelBean data = (ChannelBean) adapter1.getItem(position);
                    RouteNavigator.openChannel(holder.getContext(), data);
                });
                rvSubchannel.setAdapter(adapter2);

                ChannelListParams channelListParams = new ChannelListParams();
                channelListParams.setCode("leaderCardSubChannel");
                // Data arrives in the callback; a null or empty result leaves the adapter without
                // data.
                ChannelRepository.loadChannelList(holder.getContext(), channelListParams, channelListResult -> {
                    if (adapter2 != null && channelListResult.getList() != null && !channelListResult.getList().isEmpty()) {
                        adapter2.setData(channelListResult.getList());
                    }
                });
            }
        }
    }

    /**
     * Picture layout: the same flow and spacing as the default layout, with LeaderPictureAdapter
     * rendering the cards.
     */
    private void bindStylePicture(XYBaseViewHolder holder, NewsItemBean t) {
        LinearLayout llTop = holder.getView(R.id.ll_top);
        llTop.setVisibility(View.GONE);
        FrameLayout view = holder.getView(R.id.fl_more);
        view.setOnClickListener(v -> {
            ChannelBean channelBean = new ChannelBean();
            channelBean.setAlias("mmpoliticalleader");
            RouteNavigator.openChannel(holder.getContext(), channelBean);
        });
        boolean showMore = LeaderStyleConfig.isShowMore();
        view.setVisibility(showMore ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = holder.getView(R.id.recylcer);
        recyclerView.setLayoutManager(new GridLayoutManager(holder.getContext(), 1, RecyclerView.HORIZONTAL, false));
        if (recyclerView.getItemDecorationCount() < 1) {
            recyclerView.addItemDecoration(new GridSpaceDecoration((int) ScreenUtils2.dpToPx(holder.getContext(), 10), (int) ScreenUtils2.dpToPx(holder.getContext(), 12)));
        }
        List<LeaderBean> leaderCardBeans = t.getLeaderCardBeans();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof LeaderPictureAdapter) {
            LeaderPictureAdapter leaderAdapter = (LeaderPictureAdapter) adapter;
            leaderAdapter.setSpanCount(leaderCardBeans != null ? leaderCardBeans.size() : 0);
            leaderAdapter.setData(leaderCardBeans);
        } else {
            LeaderPictureAdapter leaderAdapter = new LeaderPictureAdapter(holder.getContext());
            leaderAdapter.setItemClickListener((position1, data, view1) -> {
                LeaderBean bean = (LeaderBean) data;
                skipLeaderDetail(bean);
            });
            recyclerView.setAdapter(leaderAdapter);
            leaderAdapter.setSpanCount(leaderCardBeans != null ? leaderCardBeans.size() : 0);
            leaderAdapter.setData(leaderCardBeans);
        }
    }

    /**
     * The leader always goes into the bundle under LEADER_DATA. The channel goes in under
     * CHANNEL_DATA only when the owning adapter has one; otherwise the channel id and name stay
     * empty strings and are reported as such. The click report runs after navigation has been
     * started.
     */
    private void skipLeaderDetail(LeaderBean bean) {
        String channelId = "";
        String channelName = "";
        Bundle bundle = new Bundle();
        bundle.putParcelable("LEADER_DATA", bean);
        if (getAdapter().getChannelBean() != null) {
            ChannelBean channelBean = getAdapter().getChannelBean();
            bundle.putParcelable("CHANNEL_DATA", channelBean);
            channelId = channelBean.getId();
            channelName = channelBean.getName();
        }
        ARouter.getInstance().build(RouteNavigator.getLeaderDetailPath()).with(bundle).navigation();
        StatisticsReporter.getInstance().reportLeaderClick(bean.getId(), bean.getLeaderName(), channelId, channelName, "");
    }
}
