/*
 * Fills channel tiles with a logo, white name text and a square logo size derived from the screen
 * width. For the logo, a drawable resolved locally from the thumb value is tried first. When none
 * resolves, the image loader fetches it, with the 1:1 default image as both placeholder and error
 * image.
 */
package app.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

import recycler.BaseRecyclerAdapter;
import app.common.DrawableLoader;
import app.common.ImageLoader;
import app.common.ScreenUtils2;

public class ChildChannelAdapter extends BaseRecyclerAdapter<ChannelBean, BaseViewHolder> {


    public ChildChannelAdapter(List<ChannelBean> data) {
        super(R.layout.item_child_channel, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ChannelBean item) {
        // A null entry returns before any view is touched, leaving the recycled tile's old logo
        // and name.
        if (item == null) {
            return;
        }
        ImageView imageView = helper.getView(R.id.iv_channel_logo);
        Drawable resolveDrawable;
        resolveDrawable = DrawableLoader.getLocalDrawable(getContext(), item.getThumb());
        if (resolveDrawable != null) {
            imageView.setImageDrawable(resolveDrawable);
        } else {
            Context context = imageView.getContext();
            ImageLoader.loadImage(1, context, imageView, item.getThumb(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        }
        // Four logos share the width left after SizeUtils.dp2px(255). For example, a 1080 screen
        // where that call returns 765 gives (1080 - 765) / 4 = 78 px per side.
        int wid = (ScreenUtils2.getScreenWidth(getContext()) - SizeUtils.dp2px(255)) / 4;

        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = wid;
        lp.height = wid;
        TextView textView = helper.getView(R.id.tv_channel_name);
        textView.setText(item.getName());
        textView.setTextColor(Color.WHITE);
    }
}
