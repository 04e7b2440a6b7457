/*
 * Supplies a tab strip for leader channels. Each tab is a text tab inflated from a layout, a line
 * indicator colored by theme state sits under the tabs, and tapping a tab moves the bound
 * ViewPager. Text colors come from applySelectedColor and applyNormalColor, which check night mode
 * first and then the authorized state. Tabs get the applySelectedColor colors when created and
 * when deselected, and the applyNormalColor colors when selected.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.main.LeaderChannelBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.LeaderPageIndicator;

import java.util.List;

import app.common.NightModeManager;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class LeaderTabAdapter extends CommonNavigatorAdapter {

    public List<LeaderChannelBean> channels;
    /**
     * A single field shared by every tab of this adapter. It starts at -1, so the first selection
     * always repaints.
     */
    public int selectedIndex = -1;

    public ViewPager viewPager;

    public LeaderTabAdapter(List<LeaderChannelBean> channels, ViewPager viewPager) {
        this.channels = channels;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // The line is color_34 when authorized and the theme color otherwise; it is picked once,
        // when the indicator is created.
        LinePagerIndicator linePagerIndicator = new LeaderPageIndicator(context);
        if (AppThemeInstance.getInstance().isAuthorized()) {
            linePagerIndicator.setColors(ContextCompat.getColor(context,
                    R.color.color_34));
        } else {
            linePagerIndicator.setColors(AppThemeInstance.getInstance().getThemeColorResId());
        }
        return linePagerIndicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        // Inflated without a parent; its layout params are supplied when it is set as the title
        // view's content below.
        View customLayout = LayoutInflater.from(context).inflate(R.layout.layout_leader_fragment_tab_item, null);
        final TextView titleText = (TextView) customLayout.findViewById(R.id.title_view);
        titleText.setText(channels.get(index).getName());
        // New tabs start with the same colors as a deselected tab.
        applySelectedColor(titleText, context);
        titleView.setContentView(customLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onDeselected(int index, int totalCount) {
                applySelectedColor(titleText, context);
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }

            @Override
            public void onSelected(int index, int totalCount) {
                // The repaint is skipped when the index equals the one recorded in the shared
                // field, so a repeated onSelected for the same index does not reapply the color.
                if (selectedIndex != index) {
                    selectedIndex = index;
                    applyNormalColor(titleText, context);
                }
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(index);
            }
        });

        return titleView;
    }

    /**
     * Night mode gives color_66, authorized gives color_88, and otherwise
     * leader_nav_title_selected; these colors apply to new and deselected tabs.
     */
    public final void applySelectedColor(TextView titleText, Context context) {
        if (NightModeManager.getInstance().isNightMode()) {
            titleText.setTextColor(ContextCompat.getColor(context, R.color.color_66));
        } else {
            if (AppThemeInstance.getInstance().isAuthorized()) {
                titleText.setTextColor(ContextCompat.getColor(context, R.color.color_88));
            } else {
                titleText.setTextColor(ContextCompat.getColor(context, R.color.leader_nav_title_selected));
            }
        }
    }

    /**
     * Night mode gives color_dd, authorized gives color_34, and otherwise the theme color; these
     * colors apply to the selected tab.
     */
    public final void applyNormalColor(TextView titleText, Context context) {
        if (NightModeManager.getInstance().isNightMode()) {
            titleText.setTextColor(ContextCompat.getColor(context, R.color.color_dd));
        } else {
            if (AppThemeInstance.getInstance().isAuthorized()) {
                titleText.setTextColor(ContextCompat.getColor(context, R.color.color_34));
            } else {
                titleText.setTextColor(AppThemeInstance.getInstance().getThemeColorResId());
            }
        }
    }
}
