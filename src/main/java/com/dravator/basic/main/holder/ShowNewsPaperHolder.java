/*
 * Binds a newspaper issue cell, showing the issue's cover image with a 4:3 default drawable and
 * the issue's name.
 */
package com.dravator.basic.main.holder;

import app.common.ImageLoader;



import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.dao.model.response.paper.LastPeriodBean;
import com.dravator.basic.main.R;

import app.home.NewsPaperAdapter;

public class ShowNewsPaperHolder extends BaseItemHolder<NewsPaperAdapter, XYBaseViewHolder, LastPeriodBean> {
    public ShowNewsPaperHolder(NewsPaperAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, LastPeriodBean data, int position) {
        // Clearing the recycled image view first stops an earlier row's pending load from landing
        // in this cell.
        ImageLoader.getInstance().clear(holder.getContext(), holder.getImageView(R.id.iv_read_pic));
        ImageLoader.loadImage(
                5, holder.getContext(),
                holder.getImageView(R.id.iv_read_pic),
                data.getPeriodImg(), R.drawable.vc_default_image_4_3,
                R.drawable.vc_default_image_4_3
        );
        holder.setText(R.id.tv_name, data.getName());
    }
}
