/*
 * Builds one bottom-navigation tab view from the theme's foot-list entry at the given position,
 * and chooses between a regular layout and an arc layout for the centre tab. The constructor fills
 * every public view field, so callers read rootView, iconView, nameView and numView once
 * construction returns. The label text, colour and visibility are set here, but no icon image is
 * loaded.
 */
package com.dravator.basic.main.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.main.R;

import java.util.List;

import app.common.DrawableLoader;

import app.integral.SiteConfig;

public class FootNavItem {
    public View rootView;
    public ImageView iconView;
    public TextView nameView;
    public TextView numView;
    public List<FootListBean> footList;

    public FootNavItem(Context context, int position, AppTheme appTheme) {
        footList = appTheme.getFootList();
        // The arc layout is used only for the middle entry, at index size / 2 (index 2 for both 5
        // and 4 entries). It also needs the theme to enable it, the site config not to disable it,
        // and the market channel to be off.
        if(appTheme.getFootAcr() == 1
                && position == footList.size() / 2
                && !SiteConfig.disableFootAcrLayout()
                && !AppThemeInstance.getInstance().isOpenMarketChannel(context)){
            rootView = LayoutInflater.from(context).inflate(R.layout.item_foot_acr_nav, null);
        }else{
            rootView = LayoutInflater.from(context).inflate(R.layout.item_foot_nav, null);
        }
        iconView = rootView.findViewById(R.id.iv_foot_icon);
        nameView = rootView.findViewById(R.id.tv_foot_name);
        numView = rootView.findViewById(R.id.tv_foot_num);
        String name = footList.get(position).getName();
        // On the service-hall app with the market channel open, an entry whose out-link code
        // contains the fixed string gets a replacement label. The emptiness check keeps contains()
        // from being called on a null code.
        if (SiteConfig.isServiceHallApp()
                &&AppThemeInstance.getInstance().isOpenMarketChannel(context)
                && !TextUtils.isEmpty(footList.get(position).getOutLinkCode())
                && footList.get(position).getOutLinkCode().contains("https://fpwan-hall-alpha.oss-cn-hangzhou.aliyuncs.com/wgt/__UNI__F0A38E1.wgt")) {
            name = "服务";
        }
        nameView.setText(name);
        nameView.setTextColor(DrawableLoader.parseColor(appTheme.getStyle().getFootNav().getDefaultFont()));
        // Foot type 1 hides the label, type 2 forces it visible, and any other type keeps the
        // visibility the inflated layout gave it.
        if (footList.get(position).getFootType() == 1) {
            nameView.setVisibility(View.GONE);
        } else if (footList.get(position).getFootType() == 2) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(name);
        }
        // The middle tab's icon and label are hidden only when the arc layout was inflated.
        if(appTheme.getFootAcr() == 1
                && position == footList.size() / 2
                && !SiteConfig.disableFootAcrLayout()
                && !AppThemeInstance.getInstance().isOpenMarketChannel(context)){
            // This condition repeats the layout test above. If the two drift apart, the middle tab
            // would lose its label and icon in the regular layout, or keep them over the arc
            // layout.
            nameView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
        }
    }
}
