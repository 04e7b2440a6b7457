/*
 * Binds a home-list row for a horizontal video cover with title, time and source. The data comes
 * from the item's article bean or, for subscribe items, its media bean. bindData first moves the
 * play icon according to the theme, then picks night or day text colours and fills the texts. It
 * rounds only the top corners of the cover when round images are on, loads the cover, and greys
 * the title when its content id is in the read list. Other item kinds, or a null bean, leave the
 * texts untouched and load a null image URL.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import app.common.ImageLoader;
import app.common.NightModeManager;
import app.address.DateUtils2;
import app.integral.ReadStatusManager;
import app.news.adapter.HomeNewsAdapter;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

public class NewsHorizontalVideoHolder extends BaseItemHolder<HomeNewsAdapter, XYBaseViewHolder, NewsItemBean> {



    public NewsHorizontalVideoHolder(HomeNewsAdapter mAdapter) {
        super(mAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
        setVideoPlayBtnPosition(holder);
        holder.setSearchTextColor(AppThemeInstance.getInstance().getColorHex());
        TextView tv_title = holder.getTextView(R.id.tv_title);
        TextView tv_time = holder.getTextView(R.id.tv_time);
        TextView tv_source = holder.getTextView(R.id.tv_source);
        String imageUrl = null;
        String contentId = null;
        // Holds a colour resource id, not a colour. Both branches below overwrite it, and it is
        // used only when the item is unread.
        int defColorTitle = R.color.color_dd;
        if (NightModeManager.getInstance().isNightMode()) {
            defColorTitle = R.color.color_dd;
            tv_time.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_66));
            tv_source.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_66));
        } else {
            defColorTitle = R.color.color_22;
            tv_time.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_99));
            tv_source.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_99));
        }
        if (item.isArticle()) {
            NewsArticleBean articleBean = item.getArticleBean();
            if(articleBean!=null){
                contentId = articleBean.getId();
                imageUrl = articleBean.getMCoverImg_s();
                // A non-empty short title wins over the full title; the subscribe branch below
                // uses the same rule.
                tv_title.setText(TextUtils.isEmpty(articleBean.getShorttitle()) ? articleBean.getTitle() : articleBean.getShorttitle());
                tv_time.setText(DateUtils2.formatDate(articleBean.getPublishTime(), false));
                tv_source.setText(articleBean.getSourceName());
            }
        } else if (item.isSubscribe()) {
            MediaBean mediaBean = item.getMediaBean();
            if(mediaBean!=null){
                contentId = mediaBean.getId();
                imageUrl = mediaBean.getCoverImg_s();
                tv_title.setText(TextUtils.isEmpty(mediaBean.getShorttitle()) ? mediaBean.getTitle() : mediaBean.getShorttitle());
                tv_time.setText(DateUtils2.formatDate(mediaBean.getPublishTime(), false));
                tv_source.setText(mediaBean.getSourceName());
            }
        }
        RCImageView rcImageView = holder.findViewById(R.id.iv_pic);
        // Only the top corners get the holder's radius, converted from dp to px. Otherwise all
        // corners are reset to 0, so a recycled view does not keep a radius.
        if(BaseApplication.instance().isRoundImg()){
            rcImageView.setTopLeftRadius(SizeUtils.dp2px(holder.getRadius()));
            rcImageView.setTopRightRadius(SizeUtils.dp2px(holder.getRadius()));
        }else{
            rcImageView.setRadius(0);
        }
        Context context = rcImageView.getContext();
        // The same 16:9 default drawable is passed for both drawable arguments.
        ImageLoader.display(0, context, rcImageView, imageUrl, R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);

        // Read items show the title in color_99 in either mode; unread ones use the mode's default
        // title colour.
        if (ReadStatusManager.getInstance().getReadIds().contains(contentId)) {
            tv_title.setTextColor(tv_title.getContext().getResources().getColor(R.color.color_99));
        } else {
            tv_title.setTextColor(tv_title.getContext().getResources().getColor(defColorTitle));
        }
    }

    @Override
    public void setVideoPlayBtnPosition(XYBaseViewHolder holder) {
        ImageView play = holder.getView(R.id.iv_play);
        // Layouts without a play icon skip all constraint work.
        if (play == null) {
            return;
        }
        ConstraintLayout cl_container = holder.getView(R.id.cl_container_image);
        ConstraintSet set = new ConstraintSet();
        // Starting from a clone of the current constraints means each case edits only the sides it
        // names; everything else stays as the layout set it.
        set.clone(cl_container);
        int position = AppThemeInstance.getInstance().getAppTheme().getPlayBtPosition();
        switch (position) {
            // Position 1 adds top and right constraints on top of the existing ones, without
            // clearing anything first.
            case 1:
                set.connect(R.id.iv_play, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                set.connect(R.id.iv_play, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                break;
            // Position 3 clears every constraint of the icon, so it ends up pinned only to the
            // top-right corner.
            case 3:
                set.clear(R.id.iv_play);
                set.connect(R.id.iv_play, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                set.connect(R.id.iv_play, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                break;
            // Position 4 swaps the bottom anchor for a top anchor and keeps the horizontal
            // constraints. Position 5 swaps the left anchor for a right one and keeps the vertical
            // ones.
            case 4:
                set.clear(R.id.iv_play, ConstraintSet.BOTTOM);
                set.connect(R.id.iv_play, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                break;
            case 5:
                set.clear(R.id.iv_play, ConstraintSet.LEFT);
                set.connect(R.id.iv_play, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                break;
            // Any other value, including 2, leaves the layout unchanged.
            default:
                break;
        }
        set.applyTo(cl_container);
    }
}
