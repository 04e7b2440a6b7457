package com.dravator.basic.core.holder;

import app.news.adapter.ActivityPopAdapter;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.live.LiveActivityListResult;

/**
 * A row of a live room's activity popup: the activity's cover and title. A tap goes to the
 * adapter's item click listener.
 */
public class ActivityHolder extends BaseItemHolder<ActivityPopAdapter, XYBaseViewHolder, LiveActivityListResult> {

    public ActivityHolder(ActivityPopAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, LiveActivityListResult item, int position) {
        holder.getTextView(R.id.tv_activity_title).setText(item.getTitle());
        holder.setImgView(R.id.iv_activity_cover, item.getCoverImg(), R.drawable.vc_default_image_16_9);
    }
}
