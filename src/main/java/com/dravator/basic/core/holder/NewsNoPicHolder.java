/*
 * Binds a news list row that has no picture. It fills only the parts that differ by content kind:
 * radio and TV rows, subscribed-media rows and "uar" rows. Several behaviors depend on the
 * adapter's listType: 107 allows a close button on rows that are not fixed, and 111 shows praise
 * counts and hides the follow button. resetView runs the base reset and then hides the subscribe
 * area and the play icon.
 */
package com.dravator.basic.core.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.RadioTelevisionBean;
import com.dravator.basic.dao.model.response.news.UarDataBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import app.common.StringUtils2;

import app.news.adapter.MultiTypeBaseAdapter;
import app.news.adapter.NewsListAdapter;

import app.address.DateUtils2;
import app.integral.ReadStatusUtil;

public class NewsNoPicHolder extends NewsViewHolder {

    public NewsNoPicHolder(NewsListAdapter ppNewsListAdapter) {
        super(ppNewsListAdapter);
    }

    @Override
    public void bindActivity(XYBaseViewHolder holder, NewsItemBean data, int position) {

    }

    @Override
    public void bindArticle(XYBaseViewHolder holder, NewsItemBean data, int position) {

    }

    @Override
    public void bindLive(XYBaseViewHolder holder, NewsItemBean data, int position) {

    }

    @Override
    public void bindPartyNews(XYBaseViewHolder holder, NewsItemBean data, int position) {

    }


    /**
     * For content types 22 and 23 the time slot shows the channel name instead of a date. The
     * source slot shows news_item_tv for 22 and news_item_radio for 23. Any other type shows the
     * formatted creation time.
     */
    @Override
    public void bindRadioTelevision(XYBaseViewHolder holder, NewsItemBean data, int position) {
        final RadioTelevisionBean radioTelevisionBean = data.getRadioTelevisionBean();
        // 标签
        bindTagView(holder, data);
        // 设置发布时间
        if (data.getContentType() == 22 || data.getContentType() == 23) {
            holder.setText(R.id.tv_news_time, radioTelevisionBean.getChannelName());
            if (data.getContentType() == 22) {
                holder.setText(R.id.tv_news_source, holder.getActivity().getResources().getString(R.string.news_item_tv));
            } else {
                holder.setText(R.id.tv_news_source, holder.getActivity().getResources().getString(R.string.news_item_radio));
            }
        } else {
            holder.setText(R.id.tv_news_time, DateUtils2.formatTime(radioTelevisionBean.getCreatetime(), false, false));
        }

    }

    @Override
    public void bindSubscribe(XYBaseViewHolder holder, NewsItemBean data, int position) {
        final MediaBean mediaBean = data.getMediaBean();
        // In list type 111 the count is made visible only when it is above 0. A zero count leaves
        // the view's visibility as it was.
        if (getAdapter().listType == 111) {
            if (mediaBean.getPraiseCount() > 0) {
                holder.setVisibility(R.id.tv_praise_count, View.VISIBLE);
                holder.setText(R.id.tv_praise_count, StringUtils2.formatCount(mediaBean.getPraiseCount()));
            }
            // 媒体界面隐藏订阅按钮
            holder.setVisibility(R.id.follow_btn, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_praise_count, View.GONE);
        }
    }

    @Override
    public void bindTopic(XYBaseViewHolder holder, NewsItemBean data, int position) {

    }

    @Override
    public void bindUar(XYBaseViewHolder holder, NewsItemBean data, int position) {
        final UarDataBean uarDataBean = data.getUarDataBean();
        // 标题
        holder.setText(R.id.tv_news_title, uarDataBean.getTitle());
        // The read-status styling is keyed by the uar item's own id, not the row's id.
        ReadStatusUtil.setReadStatus((TextView) holder.getView(R.id.tv_news_title), uarDataBean.getId());
        // 来源
        holder.setText(R.id.tv_news_source, uarDataBean.getSourceName());
    }

    @Override
    public void resetView(XYBaseViewHolder holder, NewsItemBean data, int position) {
        super.resetView(holder, data, position);
        // 关闭按钮
        holder.setVisibility(R.id.iv_news_close, (getAdapter().listType == 107 && !data.isFixed()) ? View.VISIBLE : View.GONE);
        // The position is the one captured at bind time. If the adapter has no click listener, a
        // tap does nothing.
        holder.getView(R.id.iv_news_close).setOnClickListener(v -> {
            if (getAdapter().getItemViewClickListener() != null) {
                getAdapter().getItemViewClickListener().itemViewClick((MultiTypeBaseAdapter) getAdapter(), v, position);
            }
        });
        // 底部订阅区域
        holder.setVisibility(R.id.ll_subscribe_info, View.GONE);
        // 视频类型
        holder.setVisibility(R.id.iv_play_news, View.GONE);
    }

    /**
     * In list type 111 the praise count always shows, with an icon chosen by whether this row is
     * praised. In any other list type the count is hidden.
     */
    @Override
    public void setAdapterType(XYBaseViewHolder holder, NewsItemBean data, int position) {
        if (getAdapter().listType == 111) {
            TextView tv_praise_count = holder.getTextView(R.id.tv_praise_count);
            tv_praise_count.setVisibility(View.VISIBLE);
            tv_praise_count.setText(StringUtils2.formatCount(data.getMediaDetailPraiseCount()));
            Drawable drawableRight;
            if (data.mediaNewsIsPraise()) {
                drawableRight = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_praise);
            } else {
                drawableRight = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_un_praise);
            }
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be
            // set first. Without this the icon would not appear at a usable size.
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            tv_praise_count.setCompoundDrawables(drawableRight, null, null, null);
        } else {
            holder.setVisibility(R.id.tv_praise_count, View.GONE);
        }
    }
}
