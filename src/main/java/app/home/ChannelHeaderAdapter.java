/*
 * Binds one header row of channel shortcuts, laid out in one of two ways depending on layoutMode.
 * In mode 1, convert builds a fresh five-column RecyclerView grid and sends item taps to
 * onChannelClick. In any other mode, buildPages splits the channels into pages of five for a
 * ViewPager2. A dot indicator from createNavigator is shown only when there is more than one page,
 * and setupAutoScroll moves the pager forward every 3000 ms on the main looper. The fields handler
 * and scrollTask are shared by setupAutoScroll and postScrollTask, so setupAutoScroll must run
 * before postScrollTask.
 */
package app.home;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.address.IndicatorPagerBinder;
import app.address.RouteNavigator;
import app.integral.IntegralHelper;
import app.news.adapter.ChannelGridAdapter;
import app.news.adapter.ChannelPagerAdapter2;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.CommonNavigator2;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import recycler.BaseRecyclerAdapter;

public class ChannelHeaderAdapter extends BaseRecyclerAdapter<ChannelHeaderData, XYBaseViewHolder> {

    /**
     * Only the value 1 selects the grid path; every other value, not just 0, takes the pager path
     * in both convert and buildPages.
     */
    public int layoutMode = 0; // 0:viewpager2+indicator 1:recyclerview
    /**
     * Null until the first setupAutoScroll call, which replaces it after clearing the old
     * handler's pending callbacks, so each pager gets a single running scroll chain from that
     * method.
     */
    public Handler handler;
    public Runnable scrollTask;


    public ChannelHeaderAdapter() {
        super(R.layout.layout_middle_nav);
    }

    public ChannelHeaderAdapter(int layoutMode) {
        super(R.layout.layout_middle_nav);
        this.layoutMode = layoutMode;
    }

    @Override
    public void convert(XYBaseViewHolder helper, ChannelHeaderData item) {
        // The same list feeds both paths: the grid takes it whole, while the pager gets it split
        // into pages.
        List<ChannelBean> headerList = item.getItemData();
        ViewPager2 viewPager2 = helper.findViewById(R.id.viewPager2_channel);
        MagicIndicator magicIndicator = helper.findViewById(R.id.indicator);
        //构建出数据源page
        List<List<ChannelBean>> pageDatas = buildPages(headerList);
        if (layoutMode == 1) {
            //隐藏viewpager2
            viewPager2.setVisibility(View.GONE);
            //此处只处理5列不可滚动的RecyclerView
            View oldGrid = helper.itemView.findViewWithTag("channelGrid");
            if (oldGrid != null) {
                ((ViewGroup) helper.itemView).removeView(oldGrid);
            }
            RecyclerView recyclerView = new RecyclerView(helper.itemView.getContext());
            recyclerView.setTag("channelGrid");
            //5列
            recyclerView.setLayoutManager(new GridLayoutManager(helper.itemView.getContext(), 5));
            // The spacing decoration's span count of 5 matches the layout manager's five columns;
            // changing one without the other misaligns the gaps.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 22, true));
            recyclerView.setNestedScrollingEnabled(false); //禁止滚动
            recyclerView.setAdapter(new ChannelGridAdapter(headerList));

            ((ViewGroup) helper.itemView).addView(recyclerView);

            // Reads back the ChannelGridAdapter set just above so taps can be routed to
            // onChannelClick.
            ChannelGridAdapter productTypeAdapter = (ChannelGridAdapter) recyclerView.getAdapter();
            if (productTypeAdapter != null) {
                productTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
                    onChannelClick(adapter, view, position);
                });
            }

        } else {
            viewPager2.setVisibility(View.VISIBLE);
            // Keeps up to five pages on each side alive, so switching between the small channel
            // pages does not rebuild them.
            viewPager2.setOffscreenPageLimit(5);
            //避免滑动冲突
            viewPager2.getChildAt(0).setNestedScrollingEnabled(false);
            // On a rebind the existing pager adapter is reused and only its pages are replaced, so
            // the ViewPager2 keeps its adapter instance.
            if (viewPager2.getAdapter() == null) {
                viewPager2.setAdapter(new ChannelPagerAdapter2(pageDatas));
            } else {
                ((ChannelPagerAdapter2) viewPager2.getAdapter()).setList(pageDatas);
            }
            viewPager2.setVisibility(View.VISIBLE);

            //创建指示器
            if (pageDatas.size() > 1) {
                magicIndicator.setVisibility(View.VISIBLE);
                CommonNavigator2 mCommonNavigator = createNavigator(pageDatas.size());
                mCommonNavigator.setTabSpacing(SizeUtils.dp2px(3.0F));

                magicIndicator.setNavigator(mCommonNavigator);
                // Marks dot 0 as selected to match setupAutoScroll, which resets the pager to page
                // 0 without animation.
                magicIndicator.onPageSelected(0);
                IndicatorPagerBinder.bindViewPager2(magicIndicator, viewPager2);
            } else {
                magicIndicator.setVisibility(View.GONE);
            }
            // Runs for every page count; with a single page, current always equals size - 1, so
            // each tick just sets page 0 again.
            setupAutoScroll(viewPager2, pageDatas.size());
        }

    }

    /**
     * 将数据源分成页
     * layoutmode = 0:一个页中有5条数据
     * layoutmode = 1:一个页中有　n条数据
     */
    public final List<List<ChannelBean>> buildPages(List<ChannelBean> dataList) {
        List<List<ChannelBean>> pageDatas = new ArrayList<>();
        List<ChannelBean> pageData = new ArrayList<>();
        // In mode 1 there is a single page holding a copy of the whole list; an empty input still
        // yields that one empty page.
        if (layoutMode == 1) {
            pageDatas.add(new ArrayList<>(dataList));
        } else {
            for (int i = 0; i < dataList.size(); i++) {
                // A new page starts at every index that is a multiple of 5, so the list created
                // before the loop is replaced at i = 0. For example, 12 items become pages of 5, 5
                // and 2, and an empty list yields no pages at all.
                if (i % 5 == 0) {
                    pageData = new ArrayList<>();
                    pageDatas.add(pageData);
                }
                pageData.add(dataList.get(i));
            }
        }
        return pageDatas;
    }

    /**
     * Creates one title view per page. Each title view is an ImageView that switches between a
     * wide drawable when selected and a narrow one when deselected, so the title views themselves
     * act as the dots.
     */
    public final CommonNavigator2 createNavigator(int size) {
        CommonNavigator2 commonNavigator = new CommonNavigator2(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return size;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {


                // Returning null means no separate indicator is drawn under the dots.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                commonPagerTitleView.setContentView(imageView);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        imageView.setImageResource(R.drawable.indicator_h_3_w_3_00ca9e);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        imageView.setImageResource(R.drawable.indicator_h_3_w_6_00ca9e);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });
                return commonPagerTitleView;
            }
        });
        return commonNavigator;
    }

    /**
     * The item is looked up in the tapped grid adapter at the given position and skipped if null.
     * Otherwise the visit is reported with type 1 and the channel id, the channel is opened, and
     * integral is then added using the channel name.
     */
    private void onChannelClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ChannelBean channelBean = (ChannelBean) adapter.getItem(position);
        if (channelBean != null) {
            IntegralHelper.reportServiceVisit(1, channelBean.getId());
            RouteNavigator.openChannel(getContext(), channelBean);
            IntegralHelper.addActivityIntegral(channelBean.getName());
        }
    }

    public final void setupAutoScroll(ViewPager2 viewPager2, int size) {
        // Every setup starts again from the first page without animation.
        viewPager2.setCurrentItem(0, false);

        if (handler != null) {
            // Clears every pending callback on the old handler, so the scroll chain from a
            // previous bind stops before a new one starts.
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler(Looper.getMainLooper());
        scrollTask = new Runnable() {
            @Override
            public void run() {
                int current = viewPager2.getCurrentItem();
                // Wraps around: with 3 pages the order is 0, 1, 2, 0, each step animated.
                if (current == size - 1) {
                    viewPager2.setCurrentItem(0, true);
                } else {
                    viewPager2.setCurrentItem(current + 1, true);
                }
                // Posts itself again, so it keeps running every 3000 ms until the handler's
                // callbacks are removed.
                handler.postDelayed(this, 3000);
            }
        };
        handler.postDelayed(scrollTask, 3000);
    }

    /**
     * Runs scrollTask right away on the current handler; the task then keeps posting itself, and
     * this chain runs alongside any delayed run that is already pending.
     */
    public final void postScrollTask() {
        handler.post(scrollTask);  // 启动滚动任务
    }

}
