/*
 * Fills the three-picture list layout for each content kind the base news holder binds: article,
 * activity, live, party news, radio/TV, subscription, topic and uar. Each bind method reads that
 * kind's own bean and loads three cover images into pic1 to pic3. resetView prepares the shared
 * layout: it sizes the three images from the theme's list ratio, sets the corner radius and sets
 * the close-button, subscribe-info and atlas-tag visibility. setAdapterType adds the tag view and,
 * in list type 111, a praise counter.
 */
package com.dravator.basic.core.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import address.ImageSizeHelper;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsRecommBean;
import com.dravator.basic.dao.model.response.news.RadioTelevisionBean;
import com.dravator.basic.dao.model.response.news.UarDataBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import text.HtmlTextFormatter;

import app.news.adapter.NewsListAdapter;

import app.integral.SiteConfig;
import app.integral.AppVariantConfig;
import app.address.DateUtils2;

/**
 * <p>类描述：三图</p>
 */
public class NewsThreePicHolder extends NewsViewHolder {
    public NewsThreePicHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindActivity(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        // Activities reuse the article bean and load its three small covers.
        NewsArticleBean newsArticleBean = newsItemBean.getArticleBean();
        holder.setImgView(R.id.iv_news_pic1, newsArticleBean.getMCoverImg1_s());
        holder.setImgView(R.id.iv_news_pic2, newsArticleBean.getMCoverImg2_s());
        holder.setImgView(R.id.iv_news_pic3, newsArticleBean.getMCoverImg3_s());
    }

    @Override
    public void bindArticle(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        NewsArticleBean newsArticleBean = newsItemBean.getArticleBean();
        holder.setImgView(R.id.iv_news_pic1, newsArticleBean.getMCoverImg1_s());
        holder.setImgView(R.id.iv_news_pic2, newsArticleBean.getMCoverImg2_s());
        holder.setImgView(R.id.iv_news_pic3, newsArticleBean.getMCoverImg3_s());
    }

    @Override
    public void bindLive(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        NewsLiveBean newsLiveBean = newsItemBean.getLiveBean();
        holder.setImgView(R.id.iv_news_pic1, newsLiveBean.getMCoverImg1_s());
        holder.setImgView(R.id.iv_news_pic2, newsLiveBean.getMCoverImg2_s());
        holder.setImgView(R.id.iv_news_pic3, newsLiveBean.getMCoverImg3_s());
    }

    @Override
    public void bindPartyNews(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        NewsRecommBean newsRecommBean = newsItemBean.getNewsRecommBean();
        if (newsRecommBean != null) {

            // The picture list must hold at least three entries, because indexes 0 to 2 are read
            // without a size check.
            holder.setImgView(R.id.iv_news_pic1, newsRecommBean.getPicList().get(0));
            holder.setImgView(R.id.iv_news_pic2, newsRecommBean.getPicList().get(1));
            holder.setImgView(R.id.iv_news_pic3, newsRecommBean.getPicList().get(2));
        }
    }

    @Override
    public void bindRadioTelevision(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        // Radio/TV items load the full-size covers rather than the small variants.
        RadioTelevisionBean newsZhuanTiBean = newsItemBean.getRadioTelevisionBean();
        holder.setImgView(R.id.iv_news_pic1, newsZhuanTiBean.getmCoverImg1());
        holder.setImgView(R.id.iv_news_pic2, newsZhuanTiBean.getmCoverImg2());
        holder.setImgView(R.id.iv_news_pic3, newsZhuanTiBean.getmCoverImg3());

        bindTagView(holder, newsItemBean);
        // Content types 22 and 23 put the channel name in the time slot and label the source as TV
        // (22) or radio (23). Every other type shows the formatted creation date instead.
        if (newsItemBean.getContentType() == 22 || newsItemBean.getContentType() == 23) {
            holder.setText(R.id.tv_news_time, newsZhuanTiBean.getChannelName());
            if (newsItemBean.getContentType() == 22) {
                holder.setText(R.id.tv_news_source, holder.getActivity().getResources().getString(R.string.news_item_tv));
            } else {
                holder.setText(R.id.tv_news_source, holder.getActivity().getResources().getString(R.string.news_item_radio));
            }
        } else {
            holder.setText(R.id.tv_news_time, DateUtils2.formatDate(newsZhuanTiBean.getCreatetime(), false, false));
        }

    }

    @Override
    public void bindSubscribe(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        MediaBean newsZhuanTiBean = newsItemBean.getMediaBean();
        holder.setImgView(R.id.iv_news_pic1, newsZhuanTiBean.getCoverImg1_s());
        holder.setImgView(R.id.iv_news_pic2, newsZhuanTiBean.getCoverImg2_s());
        holder.setImgView(R.id.iv_news_pic3, newsZhuanTiBean.getCoverImg3_s());
    }

    @Override
    public void bindTopic(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        NewsTopicBean newsZhuanTiBean = newsItemBean.getTopicBean();
        holder.setImgView(R.id.iv_news_pic1, newsZhuanTiBean.getmCoverImg1_s());
        holder.setImgView(R.id.iv_news_pic2, newsZhuanTiBean.getmCoverImg2_s());
        holder.setImgView(R.id.iv_news_pic3, newsZhuanTiBean.getmCoverImg3_s());
    }

    @Override
    public void bindUar(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        UarDataBean newsBean = newsItemBean.getUarDataBean();
        if (newsBean != null) {
            ImageView ivPic1 = holder.getView(R.id.iv_news_pic1);
            ImageView ivPic2 = holder.getView(R.id.iv_news_pic2);
            ImageView ivPic3 = holder.getView(R.id.iv_news_pic3);
            // The three images are sized again from the theme's list ratio before the uar covers
            // load, as resetView does.
            String listviewRatio = AppThemeInstance.getInstance().getAppTheme().getListviewRatio();
            ImageSizeHelper.getInstance().setThreePicSize(holder.getContext(),ivPic1
                    , ivPic2
                    , ivPic3
                    , listviewRatio);
            holder.setImgView(R.id.iv_news_pic1, newsBean.getmCoverImg1_s());
            holder.setImgView(R.id.iv_news_pic2, newsBean.getmCoverImg2_s());
            holder.setImgView(R.id.iv_news_pic3, newsBean.getmCoverImg3_s());
        }

    }

    @Override
    public void resetView(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        // The base reset runs first, so the settings below override anything it set on the same
        // views.
        super.resetView(holder, newsItemBean, position);
        holder.setRadius(AppVariantConfig.getHeaderCount());
        ImageView ivPic1 = holder.getView(R.id.iv_news_pic1);
        ImageView ivPic2 = holder.getView(R.id.iv_news_pic2);
        ImageView ivPic3 = holder.getView(R.id.iv_news_pic3);
        String listviewRatio = AppThemeInstance.getInstance().getAppTheme().getListviewRatio();
        // Applies the theme's list ratio to all three image views so they share one size.
        ImageSizeHelper.getInstance().setThreePicSize(holder.getContext(),ivPic1
                , ivPic2
                , ivPic3
                , listviewRatio);
        holder.setVisibility(R.id.iv_play_news, View.GONE);
        // The close button is visible only in list type 107 for items that are not fixed. Its
        // click listener is attached whether or not the button is shown.
        holder.setVisibility(R.id.iv_news_close, getAdapter().listType == 107 && !newsItemBean.isFixed()? View.VISIBLE : View.GONE);
        setOnItemViewClickListener(holder.getView(R.id.iv_news_close), position);

        holder.setVisibility(R.id.ll_subscribe_info, View.GONE);
        // The atlas tag appears only when the D site flag is on.
        holder.setVisibility(R.id.tv_atlas_tag, SiteConfig.isFlagD() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAdapterType(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        bindTagView(holder, newsItemBean);
        // Only list type 111 shows a praise counter. It shows the formatted count and a praised or
        // unpraised icon.
        if (getAdapter().listType == 111) {
            TextView praiseView = holder.getTextView(R.id.tv_praise_count);
            praiseView.setVisibility(View.VISIBLE);
            praiseView.setText(HtmlTextFormatter.formatCount((newsItemBean.getMediaDetailPraiseCount())));
            Drawable praiseDrawable;
            if (newsItemBean.mediaNewsIsPraise()) {
                praiseDrawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_praise);
            } else {
                praiseDrawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_un_praise);
            }
            // setCompoundDrawables draws only drawables that already have bounds, so the icon is
            // given its minimum size here before being placed to the left of the text.
            praiseDrawable.setBounds(0, 0, praiseDrawable.getMinimumWidth(), praiseDrawable.getMinimumHeight());
            praiseView.setCompoundDrawables(praiseDrawable, null, null, null);
        } else {
            holder.setVisibility(R.id.tv_praise_count, View.GONE);
        }
    }
}
