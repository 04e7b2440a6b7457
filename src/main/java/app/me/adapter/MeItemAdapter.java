/*
 * Binds the Me-page menu rows: an icon sized by iconSize, a label and an optional red dot. The
 * icon comes from a drawable resource id when item_pic is positive, and otherwise from the channel
 * thumbnail URL through ImageLoader. Only the two-argument constructor sets iconSize; the other
 * constructors leave it at 0, which selects the 24 dp default.
 */
package app.me.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.MeItemBean;
import com.dravator.basic.me.R;

import java.util.List;

import recycler.BaseRecyclerAdapter;

import app.common.ImageLoader;

public class MeItemAdapter extends BaseRecyclerAdapter<MeItemBean, XYBaseViewHolder> {

    /**
     * Icon width and height in pixels. When it is 0, both fall back to SizeUtils.dp2px(24.0F).
     */
    public int iconSize;

    public MeItemAdapter(List<MeItemBean> datas, int iconSize) {
        super(R.layout.item_me, datas);
        this.iconSize = iconSize;
    }

    public MeItemAdapter() {
        super(R.layout.item_me);
    }

    public MeItemAdapter(List<MeItemBean> datas) {
        super(R.layout.item_me, datas);
    }

    @Override
    public void convert(XYBaseViewHolder helper, MeItemBean item) {
        ImageView iconView = helper.getView(R.id.iv_me);

        // The cast needs the icon's parent in item_me to be a RelativeLayout. The size is written
        // on every bind, so recycled rows take the current iconSize.
        RelativeLayout.LayoutParams iconViewLayoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        iconViewLayoutParams.width = iconSize == 0 ? SizeUtils.dp2px(24.0F) : iconSize;
        iconViewLayoutParams.height = iconSize == 0 ? SizeUtils.dp2px(24.0F) : iconSize;
        iconView.setLayoutParams(iconViewLayoutParams);

        // A positive item_pic is used as a drawable resource. A value of 0 or less falls back to
        // the channel thumbnail, which needs getChannelBean() to be non-null.
        if (item.getItem_pic() > 0) {
            iconView.setImageResource(item.getItem_pic());
        } else {
            ImageLoader.with(helper.itemView.getContext())
                    .load(item.getChannelBean().getThumb())
                    .placeholder(R.drawable.vc_default_image_1_1)
                    .error(R.drawable.vc_default_image_1_1)
                    .into(iconView);
        }
        helper.<TextView>getView(R.id.tv_content).setText(item.getItem_txt());
        // Uses GONE rather than INVISIBLE, so a hidden dot takes up no space.
        helper.<ImageView>getView(R.id.iv_red_dot).setVisibility(item.isShowRedDot() ? View.VISIBLE : View.GONE);
    }
}
