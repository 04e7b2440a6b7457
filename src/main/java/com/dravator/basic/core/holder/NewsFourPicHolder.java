/*
 * Binds a news list row that shows four pictures. resetView loads the four image views with the
 * theme's list ratio and decides whether the close button appears. It also hides the subscribe
 * block and the live-state badge. setAdapterType shows a praise counter only for adapter list type
 * 111. Of the type-specific bind methods only bindLive fills anything: it sets the four live cover
 * images and turns the live-state badge back on, with an icon chosen from the live state.
 */
package com.dravator.basic.core.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.ImageLoader;
import app.common.StringUtils2;
import app.integral.AppVariantConfig;
import app.news.adapter.NewsListAdapter;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

public class NewsFourPicHolder extends NewsViewHolder {

    public NewsFourPicHolder(NewsListAdapter mAdapter) {
        super(mAdapter);

    }

    @Override
    public void resetView(XYBaseViewHolder holder, NewsItemBean item, int position) {
        super.resetView(holder, item, position);
        ImageView imageView1 = (ImageView) holder.getView(R.id.iv_news_pic1);
        ImageView imageView2 = (ImageView) holder.getView(R.id.iv_news_pic2);
        ImageView imageView3 = (ImageView) holder.getView(R.id.iv_news_pic3);
        ImageView imageView4 = (ImageView) holder.getView(R.id.iv_news_pic4);
        holder.setRadius(AppVariantConfig.getHeaderCount());
        // The same ratio string from the app theme is passed for all four pictures, so they share
        // one shape.
        String ratio = AppThemeInstance.getInstance().getAppTheme().getListviewRatio();
        ImageLoader.getInstance().display(holder.getContext(), imageView1, ratio);
        ImageLoader.getInstance().display(holder.getContext(), imageView2, ratio);
        ImageLoader.getInstance().display(holder.getContext(), imageView3, ratio);
        ImageLoader.getInstance().display(holder.getContext(), imageView4, ratio);
        // The close button shows only when the adapter's listType is 107 and the item is not
        // fixed; in every other case it is GONE. Its click goes through setOnItemViewClickListener
        // with this row's position.
        holder.setVisibility(R.id.iv_news_close, getAdapter().listType == 107 && !item.isFixed() ? View.VISIBLE : View.GONE);
        setOnItemViewClickListener(holder.getView(R.id.iv_news_close), position);

        // 下面的这些控件也要隐藏
        holder.setVisibility(R.id.ll_subscribe_info, View.GONE);
        // bindLive is the only method in this class that makes this badge visible again.
        holder.setVisibility(R.id.iv_live_state, View.GONE);
    }

    @Override
    public void setAdapterType(XYBaseViewHolder holder, NewsItemBean item, int position) {
        // Any other list type sets the praise counter to GONE, so a recycled row never keeps a
        // counter from an earlier bind.
        if (getAdapter().listType == 111) {
            TextView tvPraise = holder.getTextView(R.id.tv_praise_count);
            tvPraise.setVisibility(View.VISIBLE);
            tvPraise.setText(StringUtils2.formatCount(item.getMediaDetailPraiseCount()));
            Drawable drawablePraise;
            if (item.mediaNewsIsPraise()) {
                drawablePraise = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_praise);
            } else {
                drawablePraise = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_un_praise);
            }
            // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set
            // to its minimum size first. Which icon is used follows mediaNewsIsPraise.
            drawablePraise.setBounds(0, 0, drawablePraise.getMinimumWidth(), drawablePraise.getMinimumHeight());
            tvPraise.setCompoundDrawables(drawablePraise, null, null, null);
        } else {
            holder.setVisibility(R.id.tv_praise_count, View.GONE);
        }
    }

    @Override
    public void bindArticle(XYBaseViewHolder holder, NewsItemBean item, int position) {

    }

    @Override
    public void bindActivity(XYBaseViewHolder holder, NewsItemBean item, int position) {

    }

    @Override
    public void bindLive(XYBaseViewHolder holder, NewsItemBean item, int position) {
        NewsLiveBean newsLiveBean = item.getLiveBean();
        // Each of the four picture slots gets the matching small cover from the live bean.
        holder.setImgView(R.id.iv_news_pic1, newsLiveBean.getMCoverImg1_s());
        holder.setImgView(R.id.iv_news_pic2, newsLiveBean.getMCoverImg2_s());
        holder.setImgView(R.id.iv_news_pic3, newsLiveBean.getMCoverImg3_s());
        holder.setImgView(R.id.iv_news_pic4, newsLiveBean.getMCoverImg4_s());
        ImageView imageView = holder.findViewById(R.id.iv_live_state);
        imageView.setVisibility(View.VISIBLE);
        // States 1, 2 and 3 each pick their own icon; any other state leaves the badge visible
        // with whatever image it already had.
        if (newsLiveBean.getState() == 1) {
            imageView.setImageResource(R.drawable.ic_live_notice);
        } else if (newsLiveBean.getState() == 2) {
            imageView.setImageResource(R.drawable.ic_live_living2);
        } else if (newsLiveBean.getState() == 3) {
            imageView.setImageResource(R.drawable.ic_live_review);
        }

    }

    @Override
    public void bindTopic(XYBaseViewHolder holder, NewsItemBean item, int position) {

    }

    @Override
    public void bindPartyNews(XYBaseViewHolder holder, NewsItemBean item, int position) {

    }

    @Override
    public void bindSubscribe(XYBaseViewHolder holder, NewsItemBean item, int position) {

    }

    @Override
    public void bindRadioTelevision(XYBaseViewHolder holder, NewsItemBean item, int position) {
    }

    @Override
    public void bindUar(XYBaseViewHolder holder, NewsItemBean item, int position) {

    }
}
