package channel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

import app.common.DrawableLoader;
import app.common.ImageLoader;
import app.news.adapter.MultiTypeBaseAdapter;

/**
 * The chips of one page of a sub-channel grid (ChannelChildAdapter): a channel's logo over its
 * name. A bundled drawable named by the channel's thumb is used before the remote image. Clicks go
 * to the listener set with setItemClickListener.
 */
public class ChannelChipAdapter extends MultiTypeBaseAdapter<ChannelBean, XYBaseViewHolder> {

    /** The device's screen width in pixels, which the topic lists size their pictures by. */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    public ChannelChipAdapter(Context context, List<ChannelBean> items) {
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
    public void convertItem(XYBaseViewHolder helper, int position, ChannelBean item) {
        if (item == null) {
            return;
        }
        ImageView logo = helper.getView(R.id.iv_channel_logo);
        Drawable local = DrawableLoader.getLocalDrawable(getContext(), item.getThumb());
        if (local != null) {
            logo.setImageDrawable(local);
        } else {
            ImageLoader.loadImage(1, getContext(), logo, item.getThumb(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        }
        helper.setText(R.id.tv_channel_name, item.getName());
    }
}
