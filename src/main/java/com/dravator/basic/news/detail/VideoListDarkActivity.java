package com.dravator.basic.news.detail;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.news.R;

import app.news.NewsVideoFragment;

/**
 * The dark video list (route /news/VideoListDark), opened by RouteNavigator.openVideoList from a
 * video channel's list: hosts {@link NewsVideoFragment} with the route's "channel", "position" and
 * "pageNum"; the list itself waits in NewsItemCache.
 */
@Route(path = "/news/VideoListDark")
public class VideoListDarkActivity extends BaseActivity<BasePresenter> {

    public NewsVideoFragment fragment;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_video_list_dark;
    }

    @Override
    public void initView2() {
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        fragment = NewsVideoFragment.newInstance((ChannelBean) extras.getParcelable("channel"),
                extras.getInt("position"), extras.getInt("pageNum"));
        getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, fragment).commit();
    }
}
