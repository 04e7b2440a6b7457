/*
 * Binds a service row: the bean's icon goes into iv_livehood_pic, with vc_default_image_1_1 as its
 * default image, and the service name goes into tv_livehood. The holder is created with the
 * ServiceItemAdapter it serves.
 */
package com.dravator.basic.main.holder;

import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.main.R;

import app.home.ServiceItemAdapter;

public class ServiceItemHolder extends BaseItemHolder<ServiceItemAdapter, XYBaseViewHolder, ServiceBean> {
    public ServiceItemHolder(ServiceItemAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder baseViewHolder, ServiceBean itemBean, int position) {
        baseViewHolder.setImgView(2,R.id.iv_livehood_pic,itemBean.getIcon(),R.drawable.vc_default_image_1_1);
        baseViewHolder.setText(R.id.tv_livehood,itemBean.getServicename());
    }
}
