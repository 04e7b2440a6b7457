/*
 * Binds the header of a styled card: its title, a left-side logo or text label, a "more" link, and
 * a click on the header. bindData stores the StyleCardBean as the header's tag, and onClick reads
 * it back and hands it to onClickTitle. getLabel and onClickTitle are empty in this class, so the
 * label stays hidden and header clicks do nothing here.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import java.util.List;

import app.common.DrawableLoader;

import app.news.adapter.NewsListAdapter;

public class NewsStyleCardTitleHolder extends NewsCardViewHolder implements View.OnClickListener {
    public NewsStyleCardTitleHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * Card types 10, 11 and 16 hide the "more" link. Every other type shows it.
     */
    private boolean isHideMore(StyleCardBean bean) {
        return bean.getCardType() == 10
                || bean.getCardType() == 11
                || bean.getCardType() == 16;
    }

    /**
     * 获取标题左侧标签
     */
    public String getLabel(Context context) {
        // An empty label makes bindData hide tv_label.
        return "";
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // The tag is the StyleCardBean placed on the header in bindData. Other tags are ignored.
        if (tag instanceof StyleCardBean) {
            onClickTitle(v.getContext(), (StyleCardBean) tag);
        }
    }

    /**
     * 点击标题
     */
    public void onClickTitle(Context context, StyleCardBean bean) {

    }

    @Override
    public void bindData(XYBaseViewHolder XYBaseViewHolder, NewsItemBean newsItemBean, int position) {
        super.bindData(XYBaseViewHolder, newsItemBean, position);
        StyleCardBean bean = newsItemBean.getStyleCardBean();
        if (bean == null) {
            return;
        }
        XYBaseViewHolder.setText(R.id.tv_title, bean.getTitle());
        // Logo choice runs in this order: a local resource id, then a logo URL, then the text
        // label from getLabel. The resource branch leaves tv_label's visibility as it was.
        if (bean.getLogoRes() != 0) {
            XYBaseViewHolder.setVisibility(R.id.iv_subscribe_logo, View.VISIBLE);
            XYBaseViewHolder.getImageView(R.id.iv_subscribe_logo).setImageResource(bean.getLogoRes());
        } else {
            String logo = bean.getLogo();
            if (!TextUtils.isEmpty(logo)) {
                XYBaseViewHolder.setVisibility(R.id.tv_label, View.GONE);
                XYBaseViewHolder.setVisibility(R.id.iv_subscribe_logo, View.VISIBLE);
                XYBaseViewHolder.setImgView(R.id.iv_subscribe_logo, logo);
            } else {
                XYBaseViewHolder.setVisibility(R.id.iv_subscribe_logo, View.GONE);
                TextView tvLabel = XYBaseViewHolder.getView(R.id.tv_label);
                String label = getLabel(XYBaseViewHolder.getContext());
                if (TextUtils.isEmpty(label)) {
                    tvLabel.setVisibility(View.GONE);
                } else {
                    tvLabel.setVisibility(View.VISIBLE);
                    tvLabel.setText(label);
                    // The label background is a 4 dp rounded shape filled and stroked with the
                    // theme colour.
                    int colorRes = AppThemeInstance.getInstance().getThemeColorResId();
                    tvLabel.setBackground(DrawableLoader.createRoundDrawable(0, colorRes, colorRes, SizeUtils.dp2px(4f)));
                }
            }
        }
        LinearLayout llHeader = XYBaseViewHolder.getView(R.id.ll_header);
        llHeader.setTag(bean);
        llHeader.setOnClickListener(this);
        // The whole header row is shown only when isShowTitle is 1. The click listener and tag are
        // still set when it is hidden.
        llHeader.setVisibility(bean.getIsShowTitle() == 1 ? View.VISIBLE : View.GONE);
        TextView tvMore = XYBaseViewHolder.getView(R.id.recommend_more);
        tvMore.setVisibility(isHideMore(bean) ? View.GONE : View.VISIBLE);
        // When isHouJ is set, both the label and the logo are hidden, whatever the branches above
        // chose.
        if (isHouJ) {
            XYBaseViewHolder.setVisibility(R.id.tv_label, View.GONE);
            XYBaseViewHolder.setVisibility(R.id.iv_subscribe_logo, View.GONE);
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder XYBaseViewHolder, NewsItemBean newsItemBean, int position, List<Object> payloads) {
        super.bindDataPayloads(XYBaseViewHolder, newsItemBean, position, payloads);
    }
}
