/*
 * Variant of the white main fragment that sends the epaper tool to an in-app chat service and
 * restyles the header in white over an image background. setupTitleBarTool does not call super; it
 * binds the tools itself with onToolTypeSelected as the callback, so tool taps reach the override
 * here.
 */
package com.dravator.basic.main.fragment;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.address.StatusBarUtils;
import app.common.DrawableLoader;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.service.QIYUKFService;
import com.dravator.basic.core.widget.CustomLinePageIndicator;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.main.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

@Route(path = "/main/MainCQLJFragment")
public class MainCQLJFragment extends MainWhiteFragment {
    @Override
    public void onToolTypeSelected(String toolType) {
        // valueOf throws IllegalArgumentException when toolType names no ToolType constant.
        AppTheme.ToolType type = AppTheme.ToolType.valueOf(toolType);
        if (type == AppTheme.ToolType.epaper) {
            // The chat service is looked up through ARouter on each selection; every other tool
            // type is handled by the parent.
            QIYUKFService service = (QIYUKFService) ARouter.getInstance()
                    .build("/qiyukf/KFService")
                    .navigation();
            service.startChat(mContext);
        } else {
            super.onToolTypeSelected(toolType);
        }
    }

    @Override
    public IPagerIndicator createIndicator() {
        // Replaces the parent's indicator outright with a white CustomLinePageIndicator instead of
        // adjusting it.
        LinePagerIndicator linePagerIndicator = new CustomLinePageIndicator(mContext);
        linePagerIndicator.setColors(Color.WHITE);
        return linePagerIndicator;
    }

    @Override
    public void setupTitleBarTool() {
        // Set before the tools are bound.
        headerCustomized = true;
        titleBar.bindTools(appTheme, footIndex, this::onToolTypeSelected);
        titleBar.searchBox.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white10);
        titleBar.searchHintText.setTextColor(ContextCompat.getColor(mContext, R.color.white_p80));
        titleBar.searchIconView.setImageResource(R.mipmap.ic_yiwu_search_white);

        // All three tool icons are tinted white to match the white search icon and hint.
        titleBar.leftToolIcon.setColorFilter(Color.WHITE);
        titleBar.rightToolIcon.setColorFilter(Color.WHITE);
        titleBar.extraToolIcon.setColorFilter(Color.WHITE);

        ViewGroup.LayoutParams params = titleBar.headerBackground.getLayoutParams();
        // The height is SizeUtils.dp2px(89.0F) plus the status bar height, so the background also covers
        // the status bar area.
        params.height = SizeUtils.dp2px(89.0F) + StatusBarUtils.getStatusBarHeight(mContext);
        titleBar.headerBackground.setLayoutParams(params);
        // The background drawable is resolved by its resource name, icon_main_header.
        titleBar.headerBackground.setBackgroundResource(DrawableLoader.getDrawableId(mContext, "icon_main_header"));
    }
}
