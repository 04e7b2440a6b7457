/*
 * Binds recommended media entries (SubscribeBean) to one fixed layout that shows a square logo and
 * a name. On each bind it sizes the logo from a stored aging-version preference and loads the logo
 * URL, falling back to a placeholder. It also fixes the name's width in ems from a site setting.
 */
package subscribe;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.subscribe.R;

import java.util.List;

import app.common.ImageLoader;

import app.integral.SiteConfig;

import app.news.adapter.MultiTypeBaseAdapter;

public class MediaRecommendAdapter extends MultiTypeBaseAdapter<SubscribeBean, XYBaseViewHolder> {


    public MediaRecommendAdapter(Context context, List<SubscribeBean> datas) {
        super(context, datas);
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.recycler_item_media_recommend;
    }

    @Override
    public int resolveItemViewType(int position) {
        // Every position reports view type 0, so one layout serves all rows.
        return 0;
    }

    @Override
    public void convertItem(XYBaseViewHolder holder, int position, SubscribeBean item) {
        ImageView ivImg = holder.getImageView(R.id.iv_img);
        ViewGroup.LayoutParams layoutParams = ivImg.getLayoutParams();
        // the aging (large print) version uses a bigger logo
        layoutParams.width = SizeUtils.dp2px(SPUtils.getBoolean(context, "KEY_AGING_VERSION", false) ? 48.0F : 44.0F);
        // Height copies width to keep the logo square, at 48dp or 44dp per side.
        layoutParams.height = layoutParams.width;
        ivImg.setLayoutParams(layoutParams);
        // A null or empty logo URL shows the placeholder directly without going through the
        // loader.
        if (TextUtils.isEmpty(item.getLogo())) {
            ivImg.setImageResource(R.drawable.ic_circle_replace);
        } else {
            ImageLoader.load(3, holder.getContext(), ivImg, item.getLogo(), R.drawable.ic_circle_replace);
        }
        TextView tv_name = holder.getView(R.id.tv_name);
        // Setting both ems and maxEms fixes the name width at 5 ems when wide ems are on and at 4
        // ems otherwise.
        tv_name.setEms(SiteConfig.useWideEms()?5:4);
        tv_name.setMaxEms(SiteConfig.useWideEms()?5:4);
        tv_name.setText(item.getName());
    }

}
