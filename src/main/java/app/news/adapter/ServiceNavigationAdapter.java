/*
 * Binds service entries into a navigation grid of icons with labels. A "more services" entry gets
 * a fixed label and icon chosen by site style. Any other entry shows its ServiceBean's icon,
 * trying a local drawable first, and a name whose field depends on the five-column service style.
 * In that style every icon is also resized into a square so five fit per row.
 */
package app.news.adapter;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.ServiceBean;

import java.util.List;

import app.common.DrawableLoader;
import app.common.ImageLoader;
import app.common.ScreenUtils2;
import app.integral.SiteConfig;
import recycler.BaseRecyclerAdapter;

public class ServiceNavigationAdapter extends BaseRecyclerAdapter<NewsItemBean, BaseViewHolderKt> {
    public ServiceNavigationAdapter(List<NewsItemBean> datas) {
        super(R.layout.item_eerduosi_middle_navigation, datas);
    }

    @Override
    public void convert(BaseViewHolderKt helper, NewsItemBean item) {
        // The ServiceBean is dereferenced only for entries other than "more", so a "more" entry
        // may come without one.
        ServiceBean serviceBean = item.getServiceBean();
        ImageView iconView = helper.getView(R.id.iv_channel_logo);
        if (SiteConfig.isFiveColumnServiceStyle()) {
            ViewGroup.LayoutParams params = iconView.getLayoutParams();
            // Width and height are both set, so the icon is square. Its side is the screen width
            // minus SizeUtils.dp2px(185), split five ways.
            params.width = params.height = (ScreenUtils2.getScreenWidth(getContext()) - SizeUtils.dp2px(185)) / 5;
            iconView.setLayoutParams(params);
        }
        // 102 为“更多服务”条目
        if (item.getContentType() == 102) {
            // Styles are tested in order and the first match wins. A site that has both the
            // more-service-label and five-column styles gets the label style's icon.
            if (SiteConfig.isSimpleMoreIconStyle()) {
                helper.setText(R.id.tv_channel_name, R.string.string_more);
                iconView.setImageResource(R.drawable.ic_more_service_zjj);
            } else if (SiteConfig.isMoreServiceLabelStyle() || SiteConfig.isSmallChannelTextStyle()) {
                helper.setText(R.id.tv_channel_name, R.string.string_more_service);
                iconView.setImageResource(R.drawable.ic_more_service_cqlj);
            } else if (SiteConfig.isFiveColumnChannelStyle() || SiteConfig.isFiveColumnServiceStyle()) {
                helper.setText(R.id.tv_channel_name, R.string.string_more_service);
                iconView.setImageResource(R.drawable.ic_more_service_jxxw);
            } else {
                helper.setText(R.id.tv_channel_name, R.string.string_more);
                iconView.setImageResource(R.drawable.ic_more_service_eerduosi);
            }
        } else {
            // Only when no local drawable matches the icon value does ImageLoader load it, using
            // the 1:1 default image as placeholder and error image.
            Drawable drawable = DrawableLoader.getLocalDrawable(getContext(), serviceBean.getIcon());
            if (drawable != null) {
                iconView.setImageDrawable(drawable);
            } else {
                ImageLoader.loadImage(1,
                        getContext(), iconView, serviceBean.getIcon(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
            }

            // The five-column service style takes the label from getName(); every other style uses
            // getServicename().
            if (SiteConfig.isFiveColumnServiceStyle()) {
                helper.setText(R.id.tv_channel_name, serviceBean.getName());
            } else {
                helper.setText(R.id.tv_channel_name, serviceBean.getServicename());
            }
        }
    }
}
