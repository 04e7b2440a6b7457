/*
 * Binds community channel entries into one layout, each with a logo and a name. On every bind, the
 * logo size comes from the stored aging-version flag: 48dp when it is set, 36dp otherwise. The
 * image at the item's path is then loaded with a square default drawable.
 */
package app.news.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.ImageLoader;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.community.CommunityChannelBean;

import java.util.List;

public class CommunityChannelAdapter extends MultiTypeBaseAdapter<CommunityChannelBean, XYBaseViewHolder> {


    public CommunityChannelAdapter(Context context, List<CommunityChannelBean> items) {
        super(context, items);
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.item_child_channel;
    }

    @Override
    public int resolveItemViewType(int position) {
        return 0;
    }

    @Override
    public void convertItem(XYBaseViewHolder helper, int position, CommunityChannelBean item) {
        if (item != null) {
            ImageView iv_channel_logo = helper.getView(R.id.iv_channel_logo);
            ViewGroup.LayoutParams lp = iv_channel_logo.getLayoutParams();
            // The flag is read on each bind, so a changed preference applies to rows as they are
            // rebound. When the key is absent, it defaults to false, which gives 36dp.
            boolean isAging = SPUtils.getBoolean(context, "KEY_AGING_VERSION", false);
            float length = isAging ? 48.0F : 36.0F;
            // Width and height get the same pixel count, for example 48dp at 3x density becomes a
            // 144px square.
            lp.width = lp.height = SizeUtils.dp2px(length);
            iv_channel_logo.setLayoutParams(lp);
            ImageLoader.loadImage(1, helper.getContext(), iv_channel_logo, item.getPath(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
            TextView tv_channel_name = helper.getTextView(R.id.tv_channel_name);
            // Caps the name's width at five ems; longer names follow the layout's wrapping or
            // ellipsizing.
            tv_channel_name.setMaxEms(5);
            tv_channel_name.setText(item.getName());
        }
    }
}
