/*
 * Builds the tab titles and underline indicator for a magicindicator CommonNavigator tied to a
 * ViewPager. Each title view inflates a custom layout and starts in the normal style. It turns
 * bold and colored when selected, returns to normal when deselected, and moves the pager to its
 * position when clicked. Text colors check night mode first, then the authorized palette, then the
 * configured we-media font color or the theme color. The tab at position 1 also holds a count
 * badge that setFootNum shows or hides, and selectedIndex records the last selected index across
 * all title views.
 */
package subscribe;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.dravator.basic.core.widget.CustomLinePageIndicator;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.WeMediaFont;
import com.dravator.basic.subscribe.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

import app.common.DrawableLoader;
import app.common.NightModeManager;

import app.integral.CoinState;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class MediaTabAdapter extends CommonNavigatorAdapter {
    public List<String> titles;
    public TextView footNumView;
    public ViewPager viewPager;
    /**
     * -1 means no tab has been selected yet, so the first onSelected always styles its title.
     */
    public int selectedIndex = -1;
    /**
     * Read once at construction, the default tab color is parsed from it each time a title is
     * given the normal style.
     */
    public final WeMediaFont font;

    public MediaTabAdapter(List<String> titles, ViewPager viewPager) {
        this.titles = titles;
        this.viewPager = viewPager;
        this.font = AppThemeInstance.getInstance().getAppTheme().getStyle().getWemedia();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new CustomLinePageIndicator(context);
        // Authorized themes use the fixed color_34, as the selected text does. Otherwise the
        // indicator uses the theme color, and unlike the title text it does not check night mode.
        if (AppThemeInstance.getInstance().isAuthorized()) {
            linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.color_34));
        } else {
            linePagerIndicator.setColors(AppThemeInstance.getInstance().getThemeColorResId());
        }
        return linePagerIndicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

        View customLayout = LayoutInflater.from(context).inflate(R.layout.layout_media_fragment_tab_item, null);
        commonPagerTitleView.setContentView(customLayout);
        // Only position 1 gets a badge. footNumView points at the most recently built badge, and
        // it is filled at once with the current coin count.
        if (position == 1) {
            footNumView = customLayout.findViewById(R.id.tv_foot_num);
            setFootNum(CoinState.getCoins());
        }
        final TextView title = customLayout.findViewById(R.id.title_view);
        title.setText(titles.get(position));
        // Every title starts in the normal style and is restyled only through the selection
        // callbacks below.
        applyNormalTextStyle(title, context);
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onDeselected(int index, int totalCount) {
                applyNormalTextStyle(title, context);
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }

            @Override
            public void onSelected(int index, int totalCount) {

                // selectedIndex is shared by every title's listener, so a repeated onSelected for
                // the index already recorded does not restyle the title.
                if (selectedIndex != index) {
                    selectedIndex = index;
                    applySelectedTextStyle(title, context);
                }

            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }
        });
        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(position);
            }
        });

        return commonPagerTitleView;
    }

    private void applyNormalTextStyle(TextView title, Context context) {
        if (NightModeManager.getInstance().isNightMode()) {
            title.setTextColor(ContextCompat.getColor(context, R.color.color_66));
        } else if (AppThemeInstance.getInstance().isAuthorized()) {
            title.setTextColor(ContextCompat.getColor(context, R.color.color_88));
        } else {
            title.setTextColor(DrawableLoader.parseColor(font.getListTabDefaultColor()));
        }
        // Recreating the typeface as NORMAL removes the bold set by applySelectedTextStyle, and
        // fake bold is cleared separately because it is a paint flag.
        title.setTypeface(Typeface.create(title.getTypeface(), Typeface.NORMAL));
        title.getPaint().setFakeBoldText(false);
    }

    private void applySelectedTextStyle(TextView title, Context context) {
        if (NightModeManager.getInstance().isNightMode()) {
            title.setTextColor(ContextCompat.getColor(context, R.color.color_dd));
        } else if (AppThemeInstance.getInstance().isAuthorized()) {
            title.setTextColor(ContextCompat.getColor(context, R.color.color_34));
        } else {
            title.setTextColor(AppThemeInstance.getInstance().getThemeColorResId());
        }
        // Both a bold typeface and fake bold are applied, so the text looks bold even when the
        // font has no bold face.
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        title.getPaint().setFakeBoldText(true);
    }

    public void setFootNum(String num) {
        // Until the title view at position 1 has been built, footNumView is null and this does
        // nothing.
        if (footNumView != null) {
            // Any non-empty count other than the exact string "0" shows the badge. For example,
            // "12" shows it, "" or "0" hides it, and "00" still shows it.
            if (!TextUtils.isEmpty(num) && !TextUtils.equals(num, "0")) {
                footNumView.setVisibility(View.VISIBLE);
                footNumView.setText(num);
            } else {
                footNumView.setVisibility(View.GONE);
            }

        }
    }
}
