/*
 * Sets up a channel tab screen for the "jiayuanshenghuofuwu" group. initViews fetches that group,
 * keeps only channels aliased "shenghuofuwu" and hands them to setupTabChannels. There,
 * "shenghuofuwu" and "wodeshequ" channels that have a thumbnail become clickable full-width images
 * at the top of contentLayout. Those aliased channels are removed from the list before the
 * inherited tab setup runs. The navigator adapter styles the remaining tabs: a fixed-width
 * indicator, bold titles whose size depends on an aging-mode preference, and backgrounds swapped
 * as each tab gains or loses selection. Their colors come from the theme and the channel-nav style
 * config.
 */
package com.dravator.basic.main.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.address.RouteNavigator;
import app.common.DrawableLoader;
import request.ChannelListRequester;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.config.ChannelNavFont;
import com.dravator.basic.main.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

@Route(path = "/main/fragment/ChildChannelJiaYuanFragment")
public class ChildChannelJiaYuanFragment extends ChildChannelFragment {

    private static final String KEY_ALIAS_GROUP = "jiayuanshenghuofuwu";
    private static final String KEY_ALIAS_SHENGHUOFUWU = "shenghuofuwu";
    private static final String KEY_ALIAS_WODESHEQU = "wodeshequ";

    @Override
    public void initViews() {
        super.initViews();
        ChannelListParams params = new ChannelListParams();
        params.setCode(KEY_ALIAS_GROUP);
        ChannelListRequester.fetch(context, params, new ChannelListRequester.ChannelListCallback() {
            @Override
            public void onResult(ChannelListResult result) {
                // A missing or empty list leaves the screen as the parent set it up. The same
                // happens below when no channel has the "shenghuofuwu" alias.
                List<ChannelBean> list = result.getList();
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Only "shenghuofuwu" channels survive this filter, so "wodeshequ" entries from
                // this response never reach setupTabChannels.
                List<ChannelBean> newList = new ArrayList<>();
                for (ChannelBean channel : list) {
                    if (KEY_ALIAS_SHENGHUOFUWU.equals(channel.getAlias())) {
                        newList.add(channel);
                    }
                }
                if (newList.isEmpty()) {
                    return;
                }
                setupTabChannels(newList);
            }
        });
    }

    @Override
    public CommonNavigatorAdapter createNavigatorAdapter() {
        return new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The count and the titles both read the inherited channels list by index.
                return channels.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line exactly 64dp wide under the tab, whatever the title
                // width.
                indicator.setLineWidth(SizeUtils.dp2px(64));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // An authorized theme state uses a black line; otherwise the line takes the theme
                // color.
                if (AppThemeInstance.getInstance().isAuthorized()) {
                    indicator.setColors(getResources().getColor(R.color.black));
                } else {
                    indicator.setColors(AppThemeInstance.getInstance().getThemeColorResId());
                }
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                ChannelNavFont channelNav = AppThemeInstance.getInstance().getAppTheme().getStyle().getChannelNav();
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context) {

                    // On selection, an authorized theme shows its own tab background. Otherwise
                    // the transparent-background drawable is tinted with the theme color.
                    @Override
                    public void onEnter(int index, int totalCount, float leavingPercent, boolean leftToRight) {
                        super.onEnter(index, totalCount, leavingPercent, leftToRight);
                        Drawable drawable;
                        if (AppThemeInstance.getInstance().isAuthorized()) {
                            drawable = ContextCompat.getDrawable(getContext(), R.drawable.solemn_child_tab_bg);
                        } else {
                            drawable = ContextCompat.getDrawable(getContext(), R.drawable.trans_bg);
                            if (drawable != null) {
                                androidx.core.graphics.drawable.DrawableCompat.setTint(drawable,
                                        AppThemeInstance.getInstance().isAuthorized()
                                                ? ContextCompat.getColor(getContext(), R.color.color_34)
                                                : AppThemeInstance.getInstance().getThemeColorResId());
                            }
                        }
                        setBackground(drawable);
                    }

                    // On deselection the background returns to the plain drawable. It is tinted
                    // only when the style config supplies a sub-channel background color.
                    @Override
                    public void onLeave(int index, int totalCount, float enteringPercent, boolean leftToRight) {
                        super.onLeave(index, totalCount, enteringPercent, leftToRight);
                        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.trans_bg);
                        final String color = channelNav.getSubChannelDefaultBgColor();
                        if (!TextUtils.isEmpty(color) && drawable != null) {
                            androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, DrawableLoader.parseColor(color));
                        }
                        setBackground(drawable);
                    }
                };
                // Aging mode, read from the "KEY_AGING_VERSION" preference, enlarges titles from
                // 16dp to 20dp.
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, SPUtils.getBoolean(context,
                        "KEY_AGING_VERSION",
                        false) ? 20 : 16);
                colorTransitionPagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                int defaultColor = ContextCompat.getColor(context, R.color.black);
                // Unselected text uses the configured sub-channel color when one is present, else
                // black. Selected text uses the theme color.
                int normalColor = !TextUtils.isEmpty(channelNav.getSubChannelDefaultColor())
                        ? DrawableLoader.parseColor(channelNav.getSubChannelDefaultColor()) : defaultColor;
                colorTransitionPagerTitleView.setNormalColor(normalColor);
                colorTransitionPagerTitleView.setPadding(0, 0, 0, SizeUtils.dp2px(10));
                colorTransitionPagerTitleView.setSelectedColor(AppThemeInstance.getInstance().getThemeColorResId());
                ChannelBean channelBean = channels.get(index);
                // Virtual channels show their virtual name instead of their regular name.
                String name = channelBean.isVirtual() ? channelBean.getVirtualName() : channelBean.getName();
                colorTransitionPagerTitleView.setText(name);
                colorTransitionPagerTitleView.setOnClickListener(v -> selectItem(index, v));
                return colorTransitionPagerTitleView;
            }

            private void selectItem(int index, View v) {
                // Tapping a tab jumps straight to its page without a scroll animation.
                viewPager.setCurrentItem(index, false);
            }

        };
    }

    @Override
    public void setupNavigator() {
        super.setupNavigator();
        // Adjust mode spreads the tabs evenly across the navigator width instead of letting them
        // scroll.
        navigator.setAdjustMode(true);
    }

    @Override
    public void setupTabChannels(List<ChannelBean> list) {
        // Each aliased channel goes through updateThumbIcon. When an alias repeats, only the last
        // match is held in the local variable for removal.
        ChannelBean wodeshequ = null, shenghuofuwu = null;
        for (ChannelBean channel : list) {
            if (KEY_ALIAS_SHENGHUOFUWU.equals(channel.getAlias())) {
                shenghuofuwu = channel;
                updateThumbIcon(channel);
            } else if (KEY_ALIAS_WODESHEQU.equals(channel.getAlias())) {
                wodeshequ = channel;
                updateThumbIcon(channel);
            }
        }
        // Removing a null reference, which happens when an alias is absent, leaves the list
        // unchanged. The list is changed in place before the parent builds tabs from it.
        list.remove(wodeshequ);
        list.remove(shenghuofuwu);
        super.setupTabChannels(list);
    }

    public final void addThumbIcon(ChannelBean channel, int index){
        // The image spans the full width, and its height follows the loaded picture. It is padded
        // 16dp at the sides and 8dp at the top and bottom.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView imageView = new ImageView(context);
        int padding = SizeUtils.dp2px(16);
        imageView.setPadding(padding, SizeUtils.dp2px(8), padding, SizeUtils.dp2px(8));
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(v -> onThumbClick(channel, v));
        // The alias tag lets updateThumbIcon recognise an existing image and reload it instead of
        // adding another.
        imageView.setTag(channel.getAlias());
        contentLayout.addView(imageView, index);

        // Glide loads the thumbnail asynchronously into a view that is already in the layout.
        Glide.with(context).load(channel.getThumb()).into(imageView);
    }

    public final void updateThumbIcon(ChannelBean channel) {
        if (TextUtils.isEmpty(channel.getThumb())) {
            return;
        }
        // Only child 0 is inspected. Say "shenghuofuwu" comes first: it finds no image and is
        // added at 0. "wodeshequ" then sees a different tag and is inserted at 0, pushing the
        // first image to 1. In the reverse order, "wodeshequ" lands at 0 and "shenghuofuwu" at 1,
        // so both arrival orders give the same layout.
        View childAt = contentLayout.getChildAt(0);
        if (!(childAt instanceof ImageView)) {
            addThumbIcon(channel, 0);
            return;
        }
        String alias = channel.getAlias();
        if (TextUtils.equals(alias, childAt.getTag().toString())) {
            Glide.with(context).load(channel.getThumb()).into((ImageView) childAt);
        } else {
            addThumbIcon(channel, TextUtils.equals(alias, KEY_ALIAS_WODESHEQU) ? 0 : 1);
        }
    }

    public final void onThumbClick(ChannelBean channel, View v) {
        // Tapping a thumbnail opens its channel through RouteNavigator.
        RouteNavigator.openChannel(context, channel);
    }

}
