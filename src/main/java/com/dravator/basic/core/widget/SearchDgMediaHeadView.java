package com.dravator.basic.core.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;

import java.util.List;

import app.address.RouteNavigator;
import app.common.ImageLoader;

/**
 * Header of the search results listing the media accounts found for the keyword: logo, name and
 * description of each; a tap opens the account's page. The header shows again whenever new data
 * is set (the search page hides it when a later search finds no account).
 */
public class SearchDgMediaHeadView extends LinearLayout {

    public RecyclerView recyclerView;
    public MediaAdapter adapter;

    public SearchDgMediaHeadView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.item_search_dg_media_header, this);
        recyclerView = findViewById(R.id.media_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new MediaAdapter();
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) ->
                RouteNavigator.openSubscribeDetail(adapter.getItem(position)));
        recyclerView.setAdapter(adapter);
    }

    public void setListData(List<SubscribeBean> beans) {
        setVisibility(View.VISIBLE);
        adapter.setList(beans);
    }

    /** One media account a row. */
    public static class MediaAdapter extends BaseQuickAdapter<SubscribeBean, BaseViewHolder> {

        public MediaAdapter() {
            super(R.layout.item_search_dg_media);
        }

        @Override
        protected void convert(BaseViewHolder holder, SubscribeBean item) {
            holder.setText(R.id.tv_name, item.getName());
            // An empty description hides its line rather than leaving a blank one.
            holder.setText(R.id.tv_desc, item.getDescription());
            holder.setGone(R.id.tv_desc, TextUtils.isEmpty(item.getDescription()));
            // Only isVipAuthentication 1 shows the verified mark.
            holder.setGone(R.id.iv_vip, item.getIsVipAuthentication() != 1);
            ImageView logo = holder.getView(R.id.iv_logo);
            ImageLoader.loadImage(ImageLoader.STYLE_CIRCLE, getContext(), logo, item.getLogo(),
                    R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
        }
    }
}
