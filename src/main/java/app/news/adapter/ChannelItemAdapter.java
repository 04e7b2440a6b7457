/*
 * Binds one channel to a list row by loading its logo image from the thumbnail URL and setting its
 * name as text.
 */
package app.news.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;

import recycler.BaseRecyclerAdapter;
import app.common.ImageLoader;

public class ChannelItemAdapter extends BaseRecyclerAdapter<ChannelBean, XYBaseViewHolder> {

    public ChannelItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder helper, ChannelBean item) {
        // Both views are looked up with getViewOrNull, so a row layout without the logo or the
        // name view still binds the other. The same drawable serves as placeholder and as error
        // image.
        TextView textView = helper.getViewOrNull(R.id.tv_channel_name);
        ImageView imageView = helper.getViewOrNull(R.id.iv_channel_logo);
        if (imageView != null) {
            ImageLoader.loadImage(1, helper.getContext(), imageView, item.getThumb(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        }
        if (textView != null) {
            textView.setText(item.getName());
        }
    }
}
