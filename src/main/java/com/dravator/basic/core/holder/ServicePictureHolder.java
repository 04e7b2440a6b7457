/*
 * Binds a news item that wraps a service as a picture row whose title carries the service icon
 * inline. After the parent card binding, it applies read status, loads the cover and sets the
 * plain service name as the title. It then loads the icon as a Bitmap asynchronously and redraws
 * the title with the icon scaled to the text height once it arrives. The description falls back to
 * a generic label when it is empty.
 */
package com.dravator.basic.core.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.text.SpannableTextView;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.ServiceBean;

import app.common.ImageLoader;

import app.news.adapter.NewsListAdapter;

import app.integral.ReadStatusUtil;

public class ServicePictureHolder extends NewsCardViewHolder {
    public ServicePictureHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean data, int position) {
        super.bindData(holder, data, position);
        if (data.getServiceBean() != null) {
            ServiceBean bean = data.getServiceBean();
            // Read status is looked up by the service id and shown on the title view.
            ReadStatusUtil.applyReadStatus(holder.getView(R.id.tv_service_title), bean.getId());
            holder.setImgView(R.id.iv_service_cover, bean.getmCoverImg_s());
            final SpannableTextView titleView = (SpannableTextView) holder.getTextView(R.id.tv_service_title);
            holder.handleNewsTitleLines(titleView);
            titleView.setText(bean.getServicename());
            // The bean is stored as a tag so the async callback can tell whether this view has
            // been bound to another item in the meantime.
            titleView.setTag(R.id.tv_service_title, bean);
            // The icon loads asynchronously. The service name is set on the title first, and this
            // callback adds the icon once it arrives.
            ImageLoader.loadIntoTarget(Bitmap.class, 1, holder.getContext(), bean.getIcon(), new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // A result that arrives after the title view was rebound is dropped, so it
                    // cannot overwrite the newer item's title.
                    if (titleView.getTag(R.id.tv_service_title) != bean) {
                        return;
                    }
                    float titleSize = titleView.getTextSize();
                    // Width over height keeps the icon's aspect ratio; for example, a 200x100
                    // bitmap with 40px text gives an 80x40 drawable.
                    float ratio = resource.getWidth() * 1.0f / resource.getHeight();

                    BitmapDrawable drawable = new BitmapDrawable(holder.getContext().getResources(), resource);
                    int width = (int) (ratio * titleSize);
                    int height = (int) (titleSize);

                    titleView.setTextWithDrawable(bean.getServicename(), drawable, width, height);
                }
            });
            // A null or empty description falls back to the service label string.
            holder.setText(R.id.tv_service_description,
                    TextUtils.isEmpty(bean.getDescription()) ? holder.getContext().getString(R.string.service)
                            : bean.getDescription());
        }
    }
}
