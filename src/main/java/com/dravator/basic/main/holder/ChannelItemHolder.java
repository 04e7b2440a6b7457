/*
 * Binds a channel list row by writing the bean's name into tv_name. The holder is created with the
 * ChannelAdapter it serves, which it passes on to BaseItemHolder.
 */
package com.dravator.basic.main.holder;

import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import app.home.ChannelAdapter;

public class ChannelItemHolder extends BaseItemHolder<ChannelAdapter, XYBaseViewHolder, ChannelBean> {
    public ChannelItemHolder(ChannelAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder baseViewHolder, ChannelBean itemBean, int position) {
        baseViewHolder.setText(R.id.tv_name, itemBean.getName());
    }
}
