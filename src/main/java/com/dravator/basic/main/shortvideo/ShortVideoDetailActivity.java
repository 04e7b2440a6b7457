package com.dravator.basic.main.shortvideo;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.main.R;

/**
 * The short-video page (route /main/ShortVideoDetailActivity, opened by
 * RouteNavigator.openShortVideoDetail): hosts {@link ShortVideoListFragment}, which reads the
 * route's extras (mPosition, pageSize, page_num, channelId, channelName, styleCardId,
 * showChannelHomeBtn, channel, shortVideoType) as its arguments and the items from NewsItemCache.
 */
@Route(path = "/main/ShortVideoDetailActivity")
public class ShortVideoDetailActivity extends BaseActivity<BasePresenter> {

    public ShortVideoListFragment listFragment;

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_short_video_detail;
    }

    @Override
    public void initView2() {
        Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        listFragment = ShortVideoListFragment.newInstance(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, listFragment).commitNow();
    }

    @Override
    public void onBackPressed() {
        if (listFragment != null && listFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
