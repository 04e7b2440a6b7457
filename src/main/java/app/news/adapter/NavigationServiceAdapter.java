/*
 * Binds navigation service entries as one icon and one name per cell, both taken from the item's
 * mini-program data. Content type 102 instead gets a fixed string and icon. Icons are resized only
 * when a site flag is on, and a locally resolved drawable is preferred over the image loader.
 */
package app.news.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.MiniProgramBean;

import java.util.List;

import recycler.BaseRecyclerAdapter;
import app.common.DrawableLoader;
import app.common.ImageLoader;
import app.common.ScreenUtils2;
import app.integral.SiteConfig;

public class NavigationServiceAdapter extends BaseRecyclerAdapter<NewsItemBean, BaseViewHolderKt> {


    public NavigationServiceAdapter(List<NewsItemBean> data) {
        super(R.layout.item_eerduosi_middle_navigation, data);
    }

    @Override
    public void convert(BaseViewHolderKt helper, NewsItemBean item) {
        // Only the non-102 branch reads this, so a type 102 entry binds even when it is null.
        MiniProgramBean miniProgramBean = item.getMiniProgramBean();
        ImageView imageView = helper.getView(R.id.iv_channel_logo);
        // Only under this SiteConfig flag are icons sized to a fifth of the width left after
        // SizeUtils.dp2px(185). For example, 1080 with SizeUtils.dp2px(185) = 555 gives 105 square.
        if (SiteConfig.isNavIconResized()) {
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            int realW = (ScreenUtils2.getScreenWidth(getContext()) - SizeUtils.dp2px(185)) / 5;
            lp.width = realW;
            lp.height = realW;
            imageView.setLayoutParams(lp);
        }
        int type = item.getContentType();
        if (type == 102) {   //更多服务页面
            // The label comes from a string resource, so it follows the app's locale.
            helper.setText(R.id.tv_channel_name,R.string.string_more_service);
            imageView.setImageResource(R.drawable.ic_more_service_jxxw);
        } else {
            Drawable resolveDrawable;
            resolveDrawable = DrawableLoader.getLocalDrawable(getContext(), miniProgramBean.getIcon());
            if (resolveDrawable != null) {
                imageView.setImageDrawable(resolveDrawable);
            } else {
                // The 1:1 default image serves as both placeholder and error image.
                ImageLoader.loadImage(1, getContext(), imageView, miniProgramBean.getIcon(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
            }
            String name = miniProgramBean.getName();
            // A null or empty name falls back to the service name, so the label is blank only when
            // both are empty.
            if (TextUtils.isEmpty(name)) {
                name = miniProgramBean.getServicename();
            }
            helper.setText(R.id.tv_channel_name, name);
        }
    }
}
