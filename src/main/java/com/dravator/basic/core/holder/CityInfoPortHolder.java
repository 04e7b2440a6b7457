/*
 * Binds a city-information style card on top of the base card binding, but only for content type
 * 20. It loads the card logo and fills a ViewFlipper with one inflated title row for each non-null
 * CityInfoPortBean, then starts flipping. Tapping a row opens an H5 detail page through
 * RouteNavigator with type 18, adding the bean's type and id as query values. Tapping the whole
 * container opens the post list for the card id.
 */
package com.dravator.basic.core.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.news.adapter.NewsListAdapter;
import app.address.RouteNavigator;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CityInfoPortBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import java.util.ArrayList;
import java.util.List;

import app.common.ImageLoader;

/**
 * 城市信息港
 */
public class CityInfoPortHolder extends NewsCardViewHolder {

    public CityInfoPortHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    private ViewFlipper notice_vf;
    /**
     * Replaced by the card's list on each bind; the initial empty list only stands until the first
     * bind.
     */
    private List<CityInfoPortBean> contentList = new ArrayList<>();

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        super.bindData(holder, itemBean, position);
        // A null item, or one of another content type, keeps only what the base class bound.
        if (itemBean == null || itemBean.getContentType() != 20) return;
        StyleCardBean styleCardBean = itemBean.getStyleCardBean();
        ImageView iv_news_pic = (ImageView) holder.findViewById(R.id.iv_news_pic);
        ImageLoader.with(iv_news_pic.getContext()).placeholder(R.mipmap.ic_post).load(styleCardBean.getLogo()).into(iv_news_pic);
        notice_vf = (ViewFlipper) holder.findViewById(R.id.homepage_notice_vf);
        contentList = styleCardBean.getCityInfoPortBeans();
        // Holders are recycled, so rows from the previous item are removed first; otherwise they
        // would pile up in the flipper.
        if (notice_vf != null)
            notice_vf.removeAllViews();
        if (contentList != null && !contentList.isEmpty()) {
            for (int i = 0; i < contentList.size(); i++) {
                CityInfoPortBean cityInfoPortBean = contentList.get(i);

                // Null entries are skipped: the list [a, null, b] yields two rows.
                if (cityInfoPortBean == null) continue;

                View view = View.inflate(holder.getContext(), R.layout.item_flash, null);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

                tv_title.setText(cityInfoPortBean.getTitle());

                // The lambda captures this iteration's bean, so each row opens its own detail.
                view.setOnClickListener(v -> RouteNavigator.openUrlWithType(holder.getContext(), 18, "https://h5.example/statics/h5-smart-information/index.html#/?showOutlinkMenu=0&showStatusBar=1&hideTopView=1&detailType=" + cityInfoPortBean.getType() + "&detailId=" + cityInfoPortBean.getId()));

                notice_vf.addView(view);
            }
        }
        // Flipping is started even when no rows were added.
        notice_vf.startFlipping();

        View ll_container = holder.findViewById(R.id.ll_container);
        // The listener is replaced on every bind, so it uses the current card's id.
        ll_container.setOnClickListener(v ->
                RouteNavigator.openUrlWithType(holder.getContext(), 18, "https://h5.example/statics/h5-smart-information/index.html#/?showOutlinkMenu=0&showStatusBar=1&hideTopView=1&toPostList=1&styleCardId=" + styleCardBean.getId())
        );
    }
}
