/*
 * Binds a two-column short-video card: a vertical cover image, a source name, a duration badge and
 * a play count. bindData sets the cover itself through setImgViewForVerticalVideo, and
 * loadCoverImage is overridden with an empty body. setNewsProperties gets the read count from
 * whichever of two adapter types hosts the holder. bindDataPayloads re-runs only that step when a
 * partial update carries PAYLOAD_PROPERTIES.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.address.DateUtils2;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import java.util.List;

import app.common.AppUtils;
import app.common.StringUtils2;

import app.news.adapter.HomeNewsAdapter;
import app.news.adapter.ShortVideoImgAdapter;
import app.news.adapter.MultiItemRecyclerAdapter;
import app.news.adapter.NewsListAdapter;

public class TwoShortVideoImgHolder extends ShortVideoImgHolder {

    public TwoShortVideoImgHolder(MultiItemRecyclerAdapter adapter) {
        super(adapter);
    }

    /**
     * Resolves the name in this order. Subscribed items use the media name and other items use
     * their own source name. If that is empty, or the item is null, the app package name is used.
     * Example: a subscribed item whose media name is "" shows the package name.
     */
    private String getSourceName(NewsItemBean itemBean, Context context) {
        String sourceName = "";
        if (itemBean != null) {
            if (itemBean.isSubscribe()) {
                MediaBean mediaBean = itemBean.getMediaBean();
                if (mediaBean != null && !TextUtils.isEmpty(mediaBean.getMediaName())) {
                    sourceName = mediaBean.getMediaName();
                }
            } else {
                if (!TextUtils.isEmpty(itemBean.getSourceName())) {
                    sourceName = itemBean.getSourceName();
                }
            }
        }
        if (TextUtils.isEmpty(sourceName)) {
            sourceName = AppUtils.getAppPackageName(context);
        }
        return sourceName;
    }

    @Override
    public void loadCoverImage(XYBaseViewHolder holder, NewsItemBean itemBean) {

    }

    @Override
    public void setNewsProperties(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        // getViewOrNull allows layouts without tv_visit. In that case, or when the adapter is
        // neither of the two known types, the view is left as it was.
        TextView tv_visit = (TextView) holder.getViewOrNull(R.id.tv_visit);
        MultiItemRecyclerAdapter adapter = getAdapter();
        NewsPropertiesBean newsProperties = null;
        if (adapter instanceof ShortVideoImgAdapter) {
            ShortVideoImgAdapter newsAdapter = (ShortVideoImgAdapter) adapter;
            newsProperties = newsAdapter.getProperties(itemBean);
        } else if (adapter instanceof HomeNewsAdapter) {
            HomeNewsAdapter newsAdapter = (HomeNewsAdapter) adapter;
            newsProperties = newsAdapter.getNewsProperties(itemBean);
        }
        if (tv_visit != null && newsProperties != null) {
            int readCount = newsProperties.getReadCount();
            // A zero count clears and hides the label. Any other count is formatted and suffixed
            // with "次播放" (plays), and the label is shown.
            if (readCount == 0) {
                tv_visit.setText("");
                tv_visit.setVisibility(View.GONE);
            } else {
                String count = StringUtils2.formatCount(readCount);
                tv_visit.setText(count + "次播放");
                tv_visit.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        super.bindData(holder, itemBean, position);
        // The cover uses the item's MCoverImg_s value and is placed on the iv_pic view, identified
        // by its id.
        holder.setImgViewForVerticalVideo(holder.getImageView(R.id.iv_pic).getId(), itemBean.getMCoverImg_s());
        holder.setText(R.id.tv_source_name, getSourceName(itemBean, holder.getContext()));
        // Duration comes from the article first, then from the media, and defaults to 0. The badge
        // shows only for a positive value; otherwise it is hidden so a recycled view does not keep
        // an old duration.
        int duration = 0;
        if (itemBean.getArticleBean() != null) {
            duration = itemBean.getArticleBean().getDuration();
        } else if (itemBean.getMediaBean() != null) {
            duration = itemBean.getMediaBean().getDuration();
        }
        if (duration > 0) {
            holder.setVisibility(R.id.tv_duration, View.VISIBLE);
            holder.setText(R.id.tv_duration, DateUtils2.formatDuration(duration));
        } else {
            holder.setVisibility(R.id.tv_duration, View.GONE);
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean itemBean, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, itemBean, position, payloads);
        // Only Integer payloads equal to PAYLOAD_PROPERTIES trigger a refresh, and any other
        // payloads are ignored. The refresh runs once for each matching entry.
        if (!payloads.isEmpty()) {
            for (Object object : payloads) {
                if (object instanceof Integer) {
                    int payload = (int) object;
                    if (payload == NewsListAdapter.PAYLOAD_PROPERTIES) {
                        setNewsProperties(holder, itemBean, position);
                    }
                }
            }
        }
    }
}
