/*
 * Binds news cards that show two pictures side by side. Each content kind has its own bind method
 * (article, activity, live, topic, subscription and party-news recommendation), while the uar and
 * radio-television kinds leave the pictures untouched. resetView does the common setup: the corner
 * radius, sizing both pictures to the theme's list ratio, wiring the close button, and hiding the
 * subscription info and the live badge. setAdapterType switches the close button and the praise
 * counter by the adapter's list type. Close and appointment clicks go to the adapter's item-view
 * click listener with the position captured at bind time.
 */
package com.dravator.basic.core.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.address.RouteNavigator;
import app.common.ImageLoader;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsRecommBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import app.common.StringUtils2;

import app.news.adapter.MultiTypeBaseAdapter;
import app.news.adapter.RatioNewsBaseAdapter;

import app.integral.AppVariantConfig;

public class NewsTwoPicHolder extends NewsViewHolder {

    public NewsTwoPicHolder(RatioNewsBaseAdapter adapter) {
        super(adapter);

    }

    @Override
    public void bindActivity(XYBaseViewHolder helper, NewsItemBean entity, final int position) {
        // Activity items are bound exactly like articles, so their two covers come from the item's
        // article bean.
        bindArticle(helper, entity, position);

    }

    @Override
    public void bindArticle(XYBaseViewHolder helper, NewsItemBean entity, final int position) {
        NewsArticleBean newsArticleBean = entity.getArticleBean();
        helper.setImgView(R.id.iv_news_pic1, newsArticleBean.getMCoverImg1_s());
        helper.setImgView(R.id.iv_news_pic2, newsArticleBean.getMCoverImg2_s());
    }

    @Override
    public void bindLive(XYBaseViewHolder helper, NewsItemBean entity, final int position) {
        NewsLiveBean newsLiveBean = entity.getLiveBean();
        helper.setImgView(R.id.iv_news_pic1, newsLiveBean.getMCoverImg1_s());
        helper.setImgView(R.id.iv_news_pic2, newsLiveBean.getMCoverImg2_s());
        ImageView imageView = helper.findViewById(R.id.iv_live_state);
        // The badge is made visible here because resetView hides it. States 1, 2 and 3 each pick
        // an icon, and any other state keeps whatever image the view already held.
        imageView.setVisibility(View.VISIBLE);
        if (newsLiveBean.getState() == 1) {
            imageView.setImageResource(R.drawable.ic_live_notice);
            // The appointment label is used only when the adapter's channel type is 111 and is
            // hidden for any other type. Under 111, an isAppointment of 1 gives the booked text in
            // color_d8, unselected, and 0 gives the white, selected label. Any other value leaves
            // the view as an earlier bind set it.
            if (getAdapter().getChannelType() == 111) {
                if (newsLiveBean.getIsAppointment() == 1) {
                    helper.getTextView(R.id.tv_two_appointment).setText("已预约");
                    helper.getTextView(R.id.tv_two_appointment).setTextColor(helper.getContext().getResources().getColor(R.color.color_d8));
                    helper.getTextView(R.id.tv_two_appointment).setSelected(false);
                } else if (newsLiveBean.getIsAppointment() == 0) {
                    helper.getTextView(R.id.tv_two_appointment).setText("预约");
                    helper.getTextView(R.id.tv_two_appointment).setTextColor(helper.getContext().getResources().getColor(R.color.white));
                    helper.getTextView(R.id.tv_two_appointment).setSelected(true);
                }
            } else {
                helper.getTextView(R.id.tv_two_appointment).setVisibility(View.GONE);
            }
        } else if (newsLiveBean.getState() == 2) {
            imageView.setImageResource(R.drawable.ic_live_living2);


        } else if (newsLiveBean.getState() == 3) {
            imageView.setImageResource(R.drawable.ic_live_review);

        }
        // The listener is attached for every state, but it forwards only when the adapter has an
        // item-view listener at click time.
        helper.getTextView(R.id.tv_two_appointment).setOnClickListener(v -> {
            if (getAdapter().getItemViewClickListener() != null) {
                getAdapter().getItemViewClickListener().itemViewClick((MultiTypeBaseAdapter) getAdapter(), v, position);
            }
        });

    }

    @Override
    public void bindUar(XYBaseViewHolder helper, NewsItemBean entity, final int position) {
    }

    @Override
    public void bindTopic(XYBaseViewHolder helper, NewsItemBean entity, final int position) {
        NewsTopicBean topicBean = entity.getTopicBean();
        helper.setImgView(R.id.iv_news_pic1, topicBean.getmCoverImg1_s());
        helper.setImgView(R.id.iv_news_pic2, topicBean.getmCoverImg2_s());
    }

    @Override
    public void bindRadioTelevision(XYBaseViewHolder helper, NewsItemBean entity, final int position) {
    }

    @Override
    public void bindSubscribe(XYBaseViewHolder helper, NewsItemBean entity, final int position) {
        // Visibility is set both ways because resetView hides this block, so the adapter flag
        // alone decides whether it shows again.
        if (getAdapter().isHideSubscribeInfo()) {
            helper.setVisibility(R.id.ll_subscribe_info, View.GONE);
        } else {
            helper.setVisibility(R.id.ll_subscribe_info, View.VISIBLE);
        }


        MediaBean mediaBean = entity.getMediaBean();
        // A tap on the subscription block opens the media detail for the media bean captured at
        // this bind.
        helper.getView(R.id.ll_subscribe_info).setOnClickListener(v -> RouteNavigator.openMediaDetail(mediaBean));
        helper.setImgView(R.id.iv_news_pic1, mediaBean.getCoverImg1_s());
        helper.setImgView(R.id.iv_news_pic2, mediaBean.getCoverImg2_s());
    }

    @Override
    public void bindPartyNews(XYBaseViewHolder helper, NewsItemBean entity, int position) {
        NewsRecommBean newsRecommBean = entity.getNewsRecommBean();
        // Only a null bean is guarded, and the first two entries of its picture list fill the two
        // slots in order.
        if (newsRecommBean != null) {
            helper.setImgView(R.id.iv_news_pic1, newsRecommBean.getPicList().get(0));
            helper.setImgView(R.id.iv_news_pic2, newsRecommBean.getPicList().get(1));
        }

    }

    @Override
    public void resetView(XYBaseViewHolder helper, NewsItemBean entity, final int position) {
        super.resetView(helper, entity, position);
        ImageView imageView = (ImageView) helper.getView(R.id.iv_news_pic1);
        ImageView imageView2 = (ImageView) helper.getView(R.id.iv_news_pic2);

        helper.setRadius(AppVariantConfig.getHeaderCount());
        // Both pictures are resized from the same theme ratio string, so the pair always has
        // matching proportions.
        String listviewRatio = AppThemeInstance.getInstance().getAppTheme().getListviewRatio();
        ImageLoader.getInstance().resizeByRatio(helper.getContext(), imageView, listviewRatio);
        ImageLoader.getInstance().resizeByRatio(helper.getContext(), imageView2, listviewRatio);

        helper.getView(R.id.iv_news_close).setOnClickListener(v -> {
            if (getAdapter().getItemViewClickListener() != null) {
                getAdapter().getItemViewClickListener().itemViewClick((MultiTypeBaseAdapter) getAdapter(), v, position);
            }
        });
        // These defaults are restored on each reset so that a recycled view that last showed a
        // live or subscription card does not keep its badge or info block. The later bindLive or
        // bindSubscribe can show them again.
        helper.setVisibility(R.id.ll_subscribe_info, View.GONE);
        helper.setVisibility(R.id.iv_live_state, View.GONE);

    }

    @Override
    public void setAdapterType(XYBaseViewHolder helper, NewsItemBean entity, int position) {
        // The close button shows only in list type 107 and only for items that are not fixed, so a
        // fixed item in a 107 list gets GONE.
        helper.setVisibility(R.id.iv_news_close, ((RatioNewsBaseAdapter) getAdapter()).listType == 107 && !entity.isFixed() ? View.VISIBLE : View.GONE);
        // In list type 111 the praise counter shows the formatted praise count, with a left icon
        // chosen by whether the item is praised. In any other list type it is hidden.
        if (((RatioNewsBaseAdapter) getAdapter()).listType == 111) {
            TextView textView = helper.getTextView(R.id.tv_praise_count);
            textView.setVisibility(View.VISIBLE);
            textView.setText(StringUtils2.formatCount(entity.getMediaDetailPraiseCount()));
            Drawable drawable;
            if (entity.mediaNewsIsPraise()) {

                drawable = ContextCompat.getDrawable(helper.getContext(), R.drawable.ic_praise);
            } else {
                drawable = ContextCompat.getDrawable(helper.getContext(), R.drawable.ic_un_praise);
            }
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to the drawable's minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        } else {
            helper.setVisibility(R.id.tv_praise_count, View.GONE);
        }
    }
}
