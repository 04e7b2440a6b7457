/*
 * Binds ChannelBean items into item_xwm_channel rows. Each channel's thumbnail goes into iv_img
 * via setImgView, and its name into tv_name.
 */
package app.home;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import java.util.List;

import recycler.BaseRecyclerAdapter;

public class XwmChannelAdapter extends BaseRecyclerAdapter<ChannelBean, XYBaseViewHolder> {

    /**
     * Takes the starting list, which the annotation allows to be null. Binding matches
     * PoliticChannelAdapter apart from the layout.
     */
    public XwmChannelAdapter(@Nullable List<ChannelBean> data) {
        super(R.layout.item_xwm_channel, data);
    }

    @Override
    public void convert(XYBaseViewHolder helper, ChannelBean item) {
        TextView nameView =  helper.getView(R.id.tv_name);
        helper.setImgView(R.id.iv_img, item.getThumb());
        nameView.setText(item.getName());
    }
}
