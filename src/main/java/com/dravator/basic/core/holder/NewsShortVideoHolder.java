/*
 * Binds a short video or article row. The picture is set to a 16:9 ratio, and a close button is
 * shown for list type 107, passing its clicks to the adapter's listener. Article items get title,
 * cover, time, source and up to three tags split from the tally string. List type 111 adds a
 * praise count with a like icon. The theme colors are applied at the end of each bind.
 */
package com.dravator.basic.core.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.common.DrawableLoader;
import app.common.StringUtils2;

import app.news.adapter.RatioNewsBaseAdapter;

import app.integral.AppVariantConfig;
import app.address.DateUtils2;
import app.integral.ReadStatusUtil;

import app.common.ImageLoader;

public class NewsShortVideoHolder extends BaseItemHolder<RatioNewsBaseAdapter, XYBaseViewHolder, NewsItemBean> {
    public NewsShortVideoHolder(RatioNewsBaseAdapter adapter) {
        super(adapter);
    }

    /**
     * Colors the three tag views with the theme color. When the layout has tv_top, it also gets
     * that color and a corner drawable built from the color plus a copy at about 6% alpha.
     */
    private void setTheme(XYBaseViewHolder holder) {
        int color = AppThemeInstance.getInstance().getThemeColorResId();
        holder.setTextColor(R.id.tv_news_special1, color);
        holder.setTextColor(R.id.tv_news_special2, color);
        holder.setTextColor(R.id.tv_news_special3, color);
        TextView tvTop = holder.getTextView(R.id.tv_top);
        if (tvTop != null) {
            tvTop.setTextColor(color);
            int strokeColor = ColorUtils.setAlphaComponent(color, 0.06f);
            tvTop.setBackground(DrawableLoader.createCornerDrawable(
                    SizeUtils.dp2px(0.5f),
                    color,
                    strokeColor,
                    SizeUtils.dp2px(1.0f)));
        }
    }

    /**
     * Splits tally on commas and shows one tag per part, up to three; later parts are dropped.
     * "a,b" shows tags 1 and 2 and hides 3. An empty or null tally hides all three. "," splits to
     * zero parts, so every tag hides through the length checks.
     */
    public void bindTagView(XYBaseViewHolder holder, NewsItemBean item) {
        TextView tagTextView1 = (TextView) holder.getView(R.id.tv_news_special1);
        TextView tagTextView2 = (TextView) holder.getView(R.id.tv_news_special2);
        TextView tagTextView3 = (TextView) holder.getView(R.id.tv_news_special3);
        String tally = item.getTally();
        if (TextUtils.isEmpty(tally)) {
            tagTextView1.setVisibility(View.GONE);
            tagTextView2.setVisibility(View.GONE);
            tagTextView3.setVisibility(View.GONE);
        } else {
            String[] splitTally = tally.split(",");
            if (splitTally.length > 2) {
                tagTextView3.setVisibility(View.VISIBLE);
                tagTextView3.setText(splitTally[2]);
            } else {
                tagTextView3.setVisibility(View.GONE);
            }
            if (splitTally.length > 1) {
                tagTextView2.setVisibility(View.VISIBLE);
                tagTextView2.setText(splitTally[1]);
            } else {
                tagTextView2.setVisibility(View.GONE);
            }
            if (splitTally.length > 0) {
                tagTextView1.setVisibility(View.VISIBLE);
                tagTextView1.setText(splitTally[0]);
            } else {
                tagTextView1.setVisibility(View.GONE);
            }
        }

    }

    ImageView iv;

    @Override
    public void bindData(XYBaseViewHolder holder, final NewsItemBean bean, final int position) {
        iv = holder.getImageView(R.id.iv_news_pic);
        ImageLoader.getInstance().loadWithRatio(holder.getContext(), iv, "16:9");

        // Visible only in list type 107 for items that are not fixed; other rows keep the button
        // gone.
        holder.setVisibility(R.id.iv_news_close, (getAdapter().newsType == 107 && !bean.isFixed()) ? View.VISIBLE : View.GONE);
        holder.getView(R.id.iv_news_close).setOnClickListener(v -> {
            if (getAdapter().getItemViewClickListener() != null) {
                // Uses the position captured at bind time and does nothing if the adapter has no
                // item view listener.
                getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), v, position);
            }
        });

        // Only article items fill the title, cover, time, source and tags; other items keep what
        // the views already show.
        if (bean.isArticle()) {
            TextView tvNewsTitle = holder.getTextView(R.id.tv_news_title);
            holder.handleNewsTitleLines(tvNewsTitle);
            NewsArticleBean newsArticleBean = bean.getArticleBean();
            holder.setRadius(AppVariantConfig.getHeaderCount());
            holder.setImgView(R.id.iv_news_pic, newsArticleBean.getMCoverImg_s());
            // A short title is preferred when present, e.g. an empty short title falls back to the
            // full title.
            holder.setText(R.id.tv_news_title, TextUtils.isEmpty(newsArticleBean.getShorttitle()) ? newsArticleBean.getTitle() : newsArticleBean.getShorttitle());
            // Styles the title according to the read state stored for this article id.
            ReadStatusUtil.markRead(tvNewsTitle, newsArticleBean.getId());
            holder.setText(R.id.tv_news_time, DateUtils2.formatDateTime(newsArticleBean.getPublishTime(), false, false));
            holder.setText(R.id.tv_news_source, newsArticleBean.getSourceName());
            //处理标签
            bindTagView(holder, bean);
        }

        // List type 111 shows the formatted praise count with a praised or unpraised icon; other
        // types hide the count.
        if (getAdapter().newsType == 111) {
            TextView tvPraiseCount = holder.getTextView(R.id.tv_praise_count);
            tvPraiseCount.setVisibility(View.VISIBLE);
            tvPraiseCount.setText(StringUtils2.formatCount(bean.getMediaDetailPraiseCount()));
            Drawable drawable;
            if (bean.mediaNewsIsPraise()) {
                drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_praise);
            } else {
                drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_un_praise);
            }
            // setCompoundDrawables draws nothing for a drawable without bounds, so its intrinsic
            // minimum size is set first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPraiseCount.setCompoundDrawables(drawable, null, null, null);
        } else {
            holder.setVisibility(R.id.tv_praise_count, View.GONE);
        }

        // Runs last, so the theme color is the final color set on the tag views after their text
        // is filled.
        setTheme(holder);
    }

}
