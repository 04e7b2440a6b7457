/*
 * Shows channel entries as fixed-width cells with a logo and a name, using a single view type and
 * layout. It is built on MultiTypeBaseAdapter, whose onBindViewHolder calls convertItem with a
 * position that excludes headers. The cell width is computed once from the screen width when the
 * adapter is built. Logos come from a local drawable when one resolves for the thumb value, and
 * from the image loader otherwise.
 */
package app.news.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

import app.common.DrawableLoader;
import app.common.ImageLoader;
import app.common.ScreenUtils2;

public class DGActivityChannelAdapter extends MultiTypeBaseAdapter<ChannelBean, XYBaseViewHolder> {

    public int itemWidth;

    public DGActivityChannelAdapter(Context context, List<ChannelBean> data) {
        super(context, data);
        // Screen width divided by 5.4 and truncated, so 5.4 cells span one screen width; for
        // example 1080 / 5.4 = 200 px.
        itemWidth = (int) (ScreenUtils2.getScreenWidth(context) / 5.4);
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.item_dg_activity_mid_channel;
    }

    @Override
    public int resolveItemViewType(int position) {
        // A single type 0 means getItemLayoutRes always receives 0 and returns the same layout.
        return 0;
    }

    @Override
    public void convertItem(XYBaseViewHolder helper, int position, ChannelBean item) {
        if (item == null) {
            return;
        }
        ImageView imageView = helper.getView(R.id.iv_channel_logo);
        LinearLayout linearLayout = helper.getView(R.id.ll_root);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
        // Set on every bind so a recycled cell always gets the shared width.
        layoutParams.width = itemWidth;

        Drawable resolveDrawable;
        resolveDrawable = DrawableLoader.getLocalDrawable(getContext(), item.getThumb());
        if (resolveDrawable != null) {
            imageView.setImageDrawable(resolveDrawable);
        } else {
            ImageLoader.loadImage(1, helper.getContext(), imageView, item.getThumb(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        }
        TextView textView = helper.getView(R.id.tv_channel_name);
        textView.setText(item.getName());
    }

}
