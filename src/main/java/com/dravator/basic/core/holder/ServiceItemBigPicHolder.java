/*
 * Binds a news item that wraps a service as a large cover card: the parent card binding runs
 * first, and then the service's cover, logo, name and description are filled in.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.ServiceBean;

import app.news.adapter.NewsListAdapter;

import app.integral.AppVariantConfig;

public class ServiceItemBigPicHolder extends NewsCardViewHolder {
    public ServiceItemBigPicHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean data, int position) {
        super.bindData(holder, data, position);
        // Items without a service bean keep only what the parent binding set.
        if (data.getServiceBean() != null) {
            ServiceBean bean = data.getServiceBean();
            // The corner radius is taken from AppVariantConfig.getHeaderCount() as it stands.
            holder.setRadius(AppVariantConfig.getHeaderCount());
            holder.setImgView(R.id.iv_service_cover, bean.getmCoverImg_s(), R.drawable.vc_default_image_16_9);
            holder.setImgView(R.id.iv_service_logo, bean.getIcon(), R.drawable.vc_default_image_1_1);
            holder.setText(R.id.tv_service_title, bean.getServicename());
            // A null or empty description falls back to the generic service label string.
            holder.setText(R.id.tv_service_description, TextUtils.isEmpty(bean.getDescription()) ? holder.getContext().getString(R.string.service) : bean.getDescription());
        }
    }
}
