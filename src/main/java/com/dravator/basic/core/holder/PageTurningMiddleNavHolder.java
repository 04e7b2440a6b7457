/*
 * Binds a channel header row as a horizontally paged channel strip with a dot indicator. bindData
 * reads the header's type and channel list and first lets setCardList apply the card look when the
 * theme's list style is 2. getChannelList then chunks the channels into pages whose size depends
 * on the type, and the type picks which pager adapter shows those pages. When there is more than
 * one page, a CircleNavigator with one dot per page is attached to the MagicIndicator and bound to
 * the ViewPager2. The horizontalMargin field keeps the card margin between binds of the same
 * holder object.
 */
package com.dravator.basic.core.holder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import app.address.IndicatorPagerBinder;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.indicator.CircleNavigator;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;

import java.util.ArrayList;
import java.util.List;

import app.common.ScreenUtils2;

import net.lucode.hackware.magicindicator.MagicIndicator;

import app.news.adapter.ChannelMiddlePagerAdapter;
import app.news.adapter.ChannelPagerAdapter;
import app.news.adapter.ChannelGridPagerAdapter;
import app.news.adapter.ChannelHeaderAdapter;
import app.news.adapter.ChildChannelPagerAdapter2;
import app.news.adapter.CommunityChannelPagerAdapter;

public class PageTurningMiddleNavHolder extends BaseItemHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {

    public PageTurningMiddleNavHolder(ChannelHeaderAdapter adapter) {
        super(adapter);
    }

    /**
     * Splits channels into pages in list order, and a new page starts whenever the index is a
     * multiple of the page size. For example, 7 channels give pages of 6 and 1, or of 2, 2, 2 and
     * 1 for type 20019. An empty list gives no pages. Of any item type: 20017 pages community plates.
     */
    private <T> List<List<T>> getChannelList(int type, List<T> channelList) {
        List<List<T>> lists = new ArrayList<>();
        List<T> list = new ArrayList<>();
        // Index i starts a new page at 0, 6, 12 (or 0, 2, 4 for 20019); because 0 % n is 0, the
        // first pass always creates the first page, so the initial empty list is never added to
        // the result.
        for (int i = 0; i < channelList.size(); i++) {
            // 每页个数：20019 样式每页 2 个，其余样式每页 6 个
            if (i % (type == 20019 ?
                    2 :
                    6) == 0) {
                list = new ArrayList<>();
                lists.add(list);
            }
            list.add(channelList.get(i));
        }
        return lists;
    }

    /**
     * 卡片列表样式下，为栏目设置卡片背景和左右边距
     */
    private void setCardList(int type, XYBaseViewHolder holder) {
        // Any other list style leaves the root view's background and margins as they already are.
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            View view = holder.getViewOrNull(R.id.rl_item_root);
            // A layout without rl_item_root, or type 20019, skips the card background and margins.
            if (view != null && type != 20019) {
                view.setBackgroundResource(R.drawable.shape_news_list_card);
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // 0 means the dimension has not been read yet; it is looked up once and then
                // reused on later binds.
                if (horizontalMargin == 0) {
                    horizontalMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_card_margin);
                }
                marginLayoutParams.leftMargin = horizontalMargin;
                marginLayoutParams.rightMargin = horizontalMargin;
                // Setting the params back makes the view lay itself out again with the new
                // margins.
                view.setLayoutParams(marginLayoutParams);
            }
        }
    }

    /**
     * Card margin in pixels, filled lazily by setCardList.
     */
    private int horizontalMargin;

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData data, int position) {
        int type = data.getType();
        setCardList(type, holder);
        // Raw cast: item data is treated as a list of ChannelBean, and for 20017 the pages are
        // cast again when handed to the community adapter.
        List<ChannelBean> channelList = (List) data.getItemData();
        ViewPager2 viewPager = holder.findViewById(R.id.viewPager2_channel);
        // ViewPager2 keeps up to 5 pages on each side of the current one alive, so swiping among
        // nearby pages does not rebuild them.
        viewPager.setOffscreenPageLimit(5);
        MagicIndicator indicator = holder.findViewById(R.id.indicator);
        // For a null or empty list nothing below runs, so the pager and indicator keep the
        // visibility and adapter they already had.
        if (channelList != null && !channelList.isEmpty()) {
            viewPager.setVisibility(View.VISIBLE);
            // Pages are built for every type, but only 20016, 20014, 20015, 20017 (community
            // plates) and 20019 get an adapter below.
            List<List<ChannelBean>> lists = getChannelList(type, channelList);
            //网格菜单
            if (type == 20016) {
                ChannelGridPagerAdapter gridAdapter = new ChannelGridPagerAdapter(lists);
                viewPager.setAdapter(gridAdapter);
            } else if (type == 20014) {
                ChildChannelPagerAdapter2 childChannelPagerAdapter = new ChildChannelPagerAdapter2(lists);
                viewPager.setAdapter(childChannelPagerAdapter);
            } else if (type == 20015) {
                ChannelPagerAdapter channelPagerAdapter = new ChannelPagerAdapter(lists);
                viewPager.setAdapter(channelPagerAdapter);
            } else if (type == 20017) {
                viewPager.setAdapter(new CommunityChannelPagerAdapter((List) lists));
            } else if (type == 20019) {
                ChannelMiddlePagerAdapter channelMiddlePagerAdapter = new ChannelMiddlePagerAdapter(lists);
                viewPager.setAdapter(channelMiddlePagerAdapter);
            }
            // Example: 7 channels of type 20016 make 2 pages and show two dots; 6 channels make 1
            // page and the indicator is not touched.
            if (lists.size() > 1) {
                indicator.setVisibility(View.VISIBLE);
                CircleNavigator navigator = new CircleNavigator(holder.getContext());
                navigator.setCircleCount(lists.size());
                // A 2dp radius, converted to pixels for the screen density.
                navigator.setRadius((int) ScreenUtils2.dp2px(holder.getContext(), 2));
                navigator.setCircleColor(AppThemeInstance.getInstance().getThemeColorResId());
                // Unselected dots use a fixed light grey, while the selected color comes from the
                // app theme.
                navigator.setUnSelectColor(Color.parseColor("#ffdedede"));
                indicator.setNavigator(navigator);
                // Binding runs after both the navigator and the adapter are set, so dot selection
                // follows page swipes.
                IndicatorPagerBinder.bindViewPager2(indicator, viewPager);
            }
        }
    }
}
