package com.dravator.basic.core.holder;

import app.news.adapter.ActivityPopAdapter;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.rtf.RftActivityListResult;

/**
 * A row of the radio / TV live page's activity popup: the activity's cover and title. A tap goes
 * to the adapter's item click listener.
 */
public class ActivityRftHolder extends BaseItemHolder<ActivityPopAdapter, XYBaseViewHolder, RftActivityListResult> {

    public ActivityRftHolder(ActivityPopAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, RftActivityListResult item, int position) {
        holder.getTextView(R.id.tv_activity_title).setText(item.getTitle());
        holder.setImgView(R.id.iv_activity_cover, item.getCoverImg(), R.drawable.vc_default_image_16_9);
    }
}
