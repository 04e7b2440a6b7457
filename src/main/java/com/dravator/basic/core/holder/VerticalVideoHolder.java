/*
 * Binds a vertical-video card in the news list. bindTagView shows up to three labels taken from
 * the item's comma-separated tally. Clicks on the item view are forwarded to the adapter's
 * item-view listener. bindData builds the card from the parent's header, title, play-button,
 * bottom-info and share/comment/praise steps, and sets the cover from the article when there is
 * one.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.common.StringUtils2;

import app.news.adapter.MultiTypeBaseAdapter;
import app.news.adapter.NewsListAdapter;

public class VerticalVideoHolder extends NewsCardViewHolder {

    public VerticalVideoHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindTagView(XYBaseViewHolder holder, NewsItemBean itemBean) {
        // The tally is split on commas, and each label is shown only if its part exists. For
        // example, "a,b" shows labels one and two and hides three. Extra parts beyond three are
        // dropped. ",," splits to no parts, because trailing empty strings are removed, so all
        // three labels are hidden.
        TextView tv_news_special1 = (TextView) holder.getView(R.id.tv_news_special1);
        TextView tv_news_special2 = (TextView) holder.getView(R.id.tv_news_special2);
        TextView tv_news_special3 = (TextView) holder.getView(R.id.tv_news_special3);

        String tally = itemBean.getTally();
        if (TextUtils.isEmpty(tally)) {
            tv_news_special1.setVisibility(View.GONE);
            tv_news_special2.setVisibility(View.GONE);
            tv_news_special3.setVisibility(View.GONE);
        } else {
            String[] tagArrays = tally.split(",");
            if (tagArrays.length > 2) {
                tv_news_special3.setVisibility(View.VISIBLE);
                tv_news_special3.setText(tagArrays[2]);
            } else {
                tv_news_special3.setVisibility(View.GONE);
            }
            if (tagArrays.length > 1) {
                tv_news_special2.setVisibility(View.VISIBLE);
                tv_news_special2.setText(tagArrays[1]);
            } else {
                tv_news_special2.setVisibility(View.GONE);
            }
            if (tagArrays.length > 0) {
                tv_news_special1.setVisibility(View.VISIBLE);
                tv_news_special1.setText(tagArrays[0]);
            } else {
                tv_news_special1.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setOnItemViewClickListener(View view, int position) {
        // The listener is looked up at click time, so one set after binding still receives the
        // click. The position passed on is the one captured when this was bound.
        view.setOnClickListener(v -> {
            if (getAdapter().getItemViewClickListener() != null) {
                getAdapter().getItemViewClickListener().itemViewClick((MultiTypeBaseAdapter) getAdapter(), v, position);
            }
        });
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        super.bindData(holder, itemBean, position);
        setSubscribeHeader(holder, itemBean, position);
        setTitle(holder, itemBean, position);
        setVideoPlayBtnPosition(holder);
        setBottomInfo(holder, itemBean, position);
        NewsArticleBean articleBean = itemBean.getArticleBean();
        if (articleBean != null) {
            // Only items with an article hide news_layout and get a cover. The cover uses the
            // small image if it is present and otherwise the full image, with a 9:16 placeholder
            // for loading and errors.
            holder.setVisibility(R.id.news_layout, View.GONE);
            String url;
            if (!TextUtils.isEmpty(articleBean.getCoverImg_s())) {
                url = articleBean.getCoverImg_s();
            } else {
                url = articleBean.getCoverImg();
            }
            holder.setImgView(R.id.iv_pic, url, R.drawable.vc_default_image_9_16, R.drawable.vc_default_image_9_16);
            holder.setText(R.id.tv_praise_count, StringUtils2.formatCount(itemBean.getPraiseCount()));
        }
        // The praise count view is hidden for every item, whether or not the text was set above,
        // before the share, comment and praise bar is bound.
        holder.setVisibility(R.id.tv_praise_count, View.GONE);
        setBottomShareCommentPraise(holder, itemBean, position);
    }
}
