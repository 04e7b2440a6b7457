/*
 * Shows a channel's news as a two-column grid, with CustomRatioAdapter showing the "custom_ratio"
 * bundle string as header title and the channel id as footer title. initBundle must have read
 * channel and customRatio before initWidget passes them to the adapter. getData asks the presenter
 * for page pageNum, and the banner, sticky-news and child-channel hooks are overridden empty, so
 * those parts of the base flow show nothing here.
 */
package app.news;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

import app.news.adapter.CustomRatioAdapter;
import decoration.GridSpaceDecoration;
import recycler.BaseRecyclerAdapter;

@Route(path = "/news/fragment/CustomRatioNewsFragment")
public class CustomRatioNewsFragment extends NewsListFragment2 {

    public String customRatio;

    @Override
    public void getData() {
        // With no presenter the call is dropped and no request is sent.
        if (presenter == null){
            return;
        }
        presenter.requestNewsData(false, false, false, channel, pageNum);
    }

    @Override
    public void handleBannerResult(NewsContentResult result) {

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(context, 2);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Both gaps are 12dp converted to pixels for the screen density, for example 36px at
        // density 3.
        return new GridSpaceDecoration(ScreenUtils.dip2px(context, 12), ScreenUtils.dip2px(context, 12));
    }

    @Override
    public BaseRecyclerAdapter getRecyclerAdapter() {
        return new CustomRatioAdapter(context);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The instanceof check keeps the casts from failing if getRecyclerAdapter returns another
        // adapter type.
        if (adapter instanceof CustomRatioAdapter){
            ((CustomRatioAdapter) adapter).setHeaderTitle(customRatio);
            ((CustomRatioAdapter) adapter).setFooterTitle(channel.getId());
        }
    }

    @Override
    public void selectStickyNews(NewsContentResult result) {

    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null){
            // These are the same "channel" key and string the fragment's route arguments must
            // carry; a null bundle leaves both fields unchanged.
            channel = bundle.getParcelable("channel");
            customRatio = bundle.getString("custom_ratio");
        }
    }

    @Override
    public void requestChildChannelList() {
    }

}
