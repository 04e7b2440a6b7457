/*
 * Binds each secondary channel to one row layout: it sizes the icon from the aging-mode preference
 * and the site's icon style, then fills the icon and the name. resolveItemViewType always answers
 * 0, so getItemLayoutRes always supplies the same layout and every row goes through convertItem.
 */
package app.news.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

import app.common.DrawableLoader;
import app.common.ImageLoader;
import app.common.ScreenUtils2;
import app.integral.SiteConfig;

/**
 * 二级频道
 */
public class ChildChannelAdapter2 extends MultiTypeBaseAdapter<ChannelBean, XYBaseViewHolder> {

    public ChildChannelAdapter2(Context context, List<ChannelBean> data) {
        super(context, data);
    }

    @Override
    public int resolveItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.item_child_channel;
    }

    @Override
    public void convertItem(XYBaseViewHolder holder, int position, ChannelBean item) {
        // A null item returns before any view is touched, so the row keeps whatever its previous
        // binding showed.
        if (item == null) {
            return;
        }

        ImageView iconView = holder.getView(R.id.iv_channel_logo);
        ViewGroup.LayoutParams params = iconView.getLayoutParams();
        // Default size is SizeUtils.dp2px(36). Aging mode overrides every site style, and the styles below
        // are checked in order, first match winning.
        int size = SizeUtils.dp2px(36);
        // The aging flag is read through SPUtils, with a default of false, on every bind, so rows
        // bound after the setting changes pick up the new size.
        if (SPUtils.getBoolean(context, "KEY_AGING_VERSION", false)) {
            size = SizeUtils.dp2px(48);
        } else

            if (SiteConfig.isSmallChannelIconStyle()) {
                size = SizeUtils.dp2px(28);
            } else if (SiteConfig.isFiveColumnChannelStyle()) {
                // Five-column styles split the remaining screen width by five. The service variant
                // reserves SizeUtils.dp2px(175) instead of SizeUtils.dp2px(150).
                size = (ScreenUtils2.getScreenWidth(getContext()) - SizeUtils.dp2px(150)) / 5;
            } else if (SiteConfig.isFiveColumnServiceStyle()) {
                // Example: on a 1080 px screen at density 3, dp2px(175) is 525, so each icon is
                // (1080 - 525) / 5 = 111 px square. The other five-column style gives (1080 - 450)
                // / 5 = 126 px.
                size = (ScreenUtils2.getScreenWidth(getContext()) - SizeUtils.dp2px(175)) / 5;
                // Only this style rewrites ll_root's margins, to 12 dp above and 4 dp below. The
                // cast requires ll_root's layout params to support margins.
                LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_root);
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
                marginParams.setMargins(0, (int) ScreenUtils2.dpToPx(12), 0, (int) ScreenUtils2.dpToPx(4));
                linearLayout.setLayoutParams(marginParams);
            } else if (SiteConfig.isLargeChannelIconStyle()) {
                size = SizeUtils.dp2px(48);
            } else if (SiteConfig.isMediumLargeChannelIconStyle()) {
                size = SizeUtils.dp2px(44);
            } else if (SiteConfig.isMediumChannelIconStyle()) {
                size = SizeUtils.dp2px(39);
            }
        // Width and height are written on every bind, because a recycled icon would otherwise keep
        // the size from its last row.
        params.width = size;
        params.height = size;
        iconView.setLayoutParams(params);

        // A matching local drawable is used directly. Only when none is found does ImageLoader
        // fetch the thumb, using the 1:1 default image as placeholder and error image.
        Drawable drawable = DrawableLoader.getLocalDrawable(getContext(), item.getThumb());
        if (drawable != null) {
            iconView.setImageDrawable(drawable);
        } else {
            ImageLoader.loadImage(1,
                    holder.getContext(), iconView, item.getThumb(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        }

        TextView nameView = holder.getView(R.id.tv_channel_name);
        // The 11 sp size is applied only in the small-text style. In every other style the text
        // size is left untouched.
        if (SiteConfig.isSmallChannelTextStyle()) {
            nameView.setTextSize(11);
        }
        nameView.setText(item.getName());
    }
}
