/*
 * Binds a vertical-video card in the home news list from either an article item or a subscription
 * item. It first applies site-level options (an enlarged picture with a play button, and rounded
 * or square corners on the text background), resets the live indicators, and shows a play count
 * when a visit-count view exists. It then fills the cover and title from the article or media
 * bean. For subscription items with content type 18, it shows the live row or a state icon
 * according to the media's cast state. Items of any other kind get only the shared setup.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.common.ScreenUtils2;
import app.common.StringUtils2;

import app.news.adapter.HomeNewsAdapter;

import app.integral.SiteConfig;

public class NewsVerticalVideoHolder extends BaseItemHolder<HomeNewsAdapter, XYBaseViewHolder, NewsItemBean> {

    public NewsVerticalVideoHolder(HomeNewsAdapter adapter) {
        super(adapter);

    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        // The enlarged mode fixes the picture at 120 by 192 dp and pads the caption 4 dp on the
        // sides and 10 dp at the bottom. When the flag is off, the layout's own sizes are left
        // alone.
        if (SiteConfig.isVerticalVideoEnlarged()) {
            holder.setVisibility(R.id.iv_play, View.VISIBLE);
            setVideoPlayBtnPosition(holder);
            RCImageView picView = (RCImageView) holder.getView(R.id.iv_pic);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) picView.getLayoutParams();
            params.width = (int) ScreenUtils2.dp2px(120);
            params.height = (int) ScreenUtils2.dp2px(192);
            picView.setLayoutParams(params);
            holder.getView(R.id.tv_content).setPadding((int) ScreenUtils2.dp2px(4), 0, (int) ScreenUtils2.dp2px(4), (int) ScreenUtils2.dp2px(10));
        }
        ImageView castStateImg = holder.getImageView(R.id.iv_cast_state);
        // The live row and the cast icon are hidden up front, so a recycled view shows them only
        // when the cast-state switch below turns them on.
        holder.setVisibility(R.id.ll_living, false);
        castStateImg.setVisibility(View.GONE);
        RCImageView bgView = (RCImageView) holder.getView(R.id.iv_text_bg);
        // The text background keeps the radius from its layout unless the app turns rounded images
        // off, in which case the radius becomes 0.
        if (!BaseApplication.instance().isRoundImg()) {
            bgView.setRadius(0);
        }

        holder.setSearchTextColor(AppThemeInstance.getInstance().getColorHex());

        TextView tvVisit = (TextView) holder.getViewOrNull(R.id.tv_visit);
        if (tvVisit != null) {
            int read = newsItemBean.getVisitCount();
            // A count of 0 hides the label. Otherwise the formatted count gets the plays suffix,
            // and any w it contains is replaced with 万.
            if (read == 0) {
                tvVisit.setVisibility(View.GONE);
            } else {
                tvVisit.setVisibility(View.VISIBLE);
                tvVisit.setText((StringUtils2.formatCount(read) + "次播放").replace("w", "万"));
            }
        }

        if (newsItemBean.isArticle()) {

            NewsArticleBean newsArticleBean = newsItemBean.getArticleBean();
            // A missing bean stops binding after the shared setup, leaving the cover and title as
            // the recycled view last had them.
            if (newsArticleBean == null) {
                return;
            }
            holder.setImgViewForVerticalVideo(R.id.iv_pic, newsArticleBean.getMCoverImg_s());
            // The 8 dp radius is applied only under this site flag; otherwise the picture's radius
            // is not changed here.
            if (SiteConfig.isVerticalVideoRound()) ((RCImageView) holder.getView(R.id.iv_pic)).setRadius(SizeUtils.dp2px(8.0F));
            // The short title is preferred, and a null or empty short title falls back to the full
            // title.
            holder.setText(R.id.tv_content, TextUtils.isEmpty(newsArticleBean.getShorttitle()) ?
                    newsArticleBean.getTitle() : newsArticleBean.getShorttitle());
        } else if (newsItemBean.isSubscribe()) {
            MediaBean mediaBean = newsItemBean.getMediaBean();
            if (mediaBean == null) {
                return;
            }
            holder.setImgViewForVerticalVideo(R.id.iv_pic, mediaBean.getCoverImg_s());
            holder.setText(R.id.tv_content, TextUtils.isEmpty(mediaBean.getShorttitle()) ?
                    mediaBean.getTitle() : mediaBean.getShorttitle());
            if (newsItemBean.getContentType() == 18) {
                // Cast states 0 and 3 show the live row; 1, 2 and 5 show the ic_show_live_finished
                // icon; and any other value, for example 4, shows the ic_show_live_broadcast icon.
                switch (mediaBean.getCastState()) {
                    case 0:
                    case 3:

                        holder.setVisibility(R.id.ll_living, true);
                        castStateImg.setVisibility(View.GONE);
                        break;
                    case 1:
                    case 2:
                    case 5:
                        holder.setVisibility(R.id.ll_living, false);
                        castStateImg.setVisibility(View.VISIBLE);
                        castStateImg.setImageResource(R.drawable.ic_show_live_finished);
                        break;

                    default:
                        holder.setVisibility(R.id.ll_living, false);
                        castStateImg.setVisibility(View.VISIBLE);
                        castStateImg.setImageResource(R.drawable.ic_show_live_broadcast);
                        break;

                }
            }

        }


    }

}
