package app.news.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.MiniProgramBean;

import java.util.List;

import app.common.DrawableLoader;
import app.common.ImageLoader;

/**
 * The cells of one page of ChildChannelPagerAdapter's navigation grid: an icon and a name per
 * item. An item of content type 102 is the "more services" entry; service items show their mini
 * program's icon and name (the service name when the name is empty), other items their cover and
 * title. Clicks go to the listener set with setItemClickListener.
 */
public class ChildPagerItemAdapter extends MultiTypeBaseAdapter<NewsItemBean, XYBaseViewHolder> {

    public ChildPagerItemAdapter(Context context, List<NewsItemBean> items) {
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
    public void convertItem(XYBaseViewHolder helper, int position, NewsItemBean item) {
        if (item == null) {
            return;
        }
        ImageView imageView = helper.getView(R.id.iv_channel_logo);
        if (item.getContentType() == 102) {
            helper.setText(R.id.tv_channel_name, R.string.string_more_service);
            imageView.setImageResource(R.drawable.ic_more_service_jxxw);
            return;
        }
        MiniProgramBean miniProgram = item.getMiniProgramBean();
        String icon;
        String name;
        if (miniProgram != null) {
            icon = miniProgram.getIcon();
            name = TextUtils.isEmpty(miniProgram.getName()) ? miniProgram.getServicename() : miniProgram.getName();
        } else {
            icon = item.getMCoverImg_s();
            name = item.getTitle();
        }
        // A bundled drawable named by the icon value is used first, as in the other navigation grids.
        Drawable local = DrawableLoader.getLocalDrawable(getContext(), icon);
        if (local != null) {
            imageView.setImageDrawable(local);
        } else {
            ImageLoader.loadImage(1, getContext(), imageView, icon, R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        }
        helper.setText(R.id.tv_channel_name, name);
    }
}
