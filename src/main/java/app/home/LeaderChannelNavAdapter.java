/*
 * Supplies text tabs for a leader channel strip, one tab per LeaderChannelBean, and tapping a tab
 * moves the bound ViewPager to that tab. There is no indicator line; the selected tab is shown by
 * swapping the tab's background in onEnter and onLeave. The selected background depends on theme
 * state: festive mode first, then the authorized state, otherwise a drawable tinted with the theme
 * color. Text size, colors, padding and bold text are set once, when each tab is created.
 */
package app.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.ChannelNavFont;
import com.dravator.basic.dao.model.response.main.LeaderChannelBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.MainChannelTitleView;

import java.util.List;

import app.common.DensityUtils;
import app.common.DrawableLoader;
import app.common.NightModeManager;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class LeaderChannelNavAdapter extends CommonNavigatorAdapter {

    /**
     * Drives both the tab count and the tab titles, so the list must match the pager's pages index
     * for index.
     */
    public List<LeaderChannelBean> channels;
    public ViewPager viewPager;

    public LeaderChannelNavAdapter(List<LeaderChannelBean> channels, ViewPager viewPager) {
        this.channels = channels;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Null means no indicator is drawn; the tab backgrounds mark the selection instead.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // Read once for each tab, and kept by onLeave to get the default sub-channel background
        // color.
        ChannelNavFont channelNavFont = AppThemeInstance.getInstance().getAppTheme().getStyle().getChannelNav();
        MainChannelTitleView simplePagerTitleView = new MainChannelTitleView(context) {
            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                super.onEnter(index, totalCount, enterPercent, leftToRight);
                Drawable conBackground;
                // Festive mode is checked before the authorized state, so when both are true the
                // festive background wins.
                if (AppThemeInstance.getInstance().isFestiveMode()) {
                    conBackground = ContextCompat.getDrawable(getContext(), R.drawable.festive_child_tab_style1_bg);
                } else if (AppThemeInstance.getInstance().isAuthorized()) {
                    conBackground = ContextCompat.getDrawable(getContext(), R.drawable.solemn_child_tab_style1_bg);
                } else {
                    conBackground = ContextCompat.getDrawable(getContext(), R.drawable.shape_child_channel_style1_bg_selected);
                    if (conBackground != null) {
                        // Only the plain selected background is tinted, using the theme color; the
                        // festive and authorized drawables are used as they are.
                        androidx.core.graphics.drawable.DrawableCompat.setTint(conBackground, AppThemeInstance.getInstance().getThemeColorResId());
                    }
                }
                setBackground(conBackground);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                super.onLeave(index, totalCount, leavePercent, leftToRight);
                // The unselected background is tinted only when the config gives a non-empty
                // color. In that case night mode uses color_272728 instead of the parsed config
                // color; if the config color is empty, the drawable is used untinted.
                Drawable conBackground = ContextCompat.getDrawable(getContext(), R.drawable.shape_child_channel_style1_bg_unselect);
                String subChannelDefaultBgColor = channelNavFont.getSubChannelDefaultBgColor();
                if (!TextUtils.isEmpty(subChannelDefaultBgColor) && conBackground != null) {
                    int subBgTextColor = NightModeManager.getInstance().isNightMode() ?
                            getResources().getColor(R.color.color_272728) : DrawableLoader.parseColor(subChannelDefaultBgColor);
                    androidx.core.graphics.drawable.DrawableCompat.setTint(conBackground, subBgTextColor);
                }
                setBackground(conBackground);
            }
        };
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        // Unselected text is white at 60% in night mode and black otherwise; selected text is
        // always white.
        simplePagerTitleView.setNormalColor(NightModeManager.getInstance().isNightMode() ?
                ContextCompat.getColor(context, R.color.white_p60) : Color.BLACK);
        simplePagerTitleView.setSelectedColor(Color.WHITE);
        simplePagerTitleView.setText(channels.get(index).getName());
        // Padding is 16dp on the sides and 4dp at the top and bottom.
        int dp4 = DensityUtils.dp(4);
        int dp16 = DensityUtils.dp(16);
        simplePagerTitleView.setPadding(dp16, dp4, dp16, dp4);
        simplePagerTitleView.setNeedBold(true);

        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is captured per tab, so each tab always moves the pager to its own
                // page.
                viewPager.setCurrentItem(index);
            }
        });
        return simplePagerTitleView;
    }

}
