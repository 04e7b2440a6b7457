/*
 * Dark video list opened from another list at a chosen item. newInstance puts channel, position
 * and pageNum into the arguments, and initBundle takes the already loaded items from
 * NewsItemCache. initData feeds those items through handleNewsResult as if the network had
 * returned them, so on that first load the list scrolls to the position, waits 200 ms, then
 * attaches the scroll auto-play listener and plays that row. Refresh is ignored until a non-empty
 * first load; later refreshes use the base refresh and auto-play. An EventBus String event marks
 * which row's video is selected.
 */
package app.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.address.NewsItemCache;
import app.address.RouteNavigator;

import com.dravator.basic.core.holder.NewsVideoDarkHolder;
import com.dravator.basic.core.holder.NewsVideoHolder;
import com.dravator.basic.dao.model.events.NewsListVideoAutoPlayEvent;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerFactory;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.ThreadMode;

import app.news.adapter.DarkVideoAdapter;
import app.news.adapter.MultiTypeBaseAdapter;
import app.news.adapter.NewsListAdapter;
import org.greenrobot.eventbus.Subscribe;
import recycler.BaseRecyclerAdapter;

/**
 * description: 视频列表
 *
 */
public class NewsVideoFragment extends NewsListFragment2 {
    /**
     * Cleared only by a non-empty result in handleNewsResult; while true, onRefresh returns early.
     */
    public boolean firstLoad = true;
    /**
     * Set from NewsItemCache in initBundle rather than from the bundle; it may be null or empty.
     */
    public List<NewsItemBean> newsList;
    /**
     * Row to scroll to and play first, from the "position" argument.
     */
    public int position;


    @Override
    public void itemViewClick(MultiTypeBaseAdapter multiAdapter, View view, int position) {
        super.itemViewClick(multiAdapter, view, position);
        int id = view.getId();
        if (id == R.id.fl_praise) {
            onClickPraiseBtn(position, (NewsItemBean) multiAdapter.getItemAt(position));
        } else if (id == R.id.tv_news_title) {
            Object object = multiAdapter.getItem(position);
            // The tag is shown after opening the item and hidden again in onResumeLoaded.
            if (object instanceof NewsItemBean) {
                openNewsItem(view, (NewsItemBean) object);
                ((DarkVideoAdapter) multiAdapter).setShowTag(true);
            }
        }
    }

    @Override
    public void openNewsItem(View view, NewsItemBean mNewsItemBean) {
        AudioBean audioBean = new AudioBean();
        // Content types 5 and 15 get fromType 2; for any other type it stays unset.
        if (mNewsItemBean.getContentType() == 5 || mNewsItemBean.getContentType() == 15) {
            audioBean.setFromType(2);
        }
        RouteNavigator.openNewsItemWithList(view, context, null, mNewsItemBean, audioBean, getChannel(), false);
    }

    /**
     * Overridden empty, so calling it on this fragment does nothing; handleNewsResult reaches the
     * base behaviour through super.autoPlayVideo.
     */
    @Override
    public void autoPlayVideo() {

    }

    @Override
    public void getData() {
        // pageNum is the page initBundle read from the arguments.
        presenter.requestNewsData(false, false, false, getChannel(), pageNum);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        rootView.setBackgroundResource(R.color.black);
    }

    @Override
    public boolean isRequestNewsPropertiesList() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).setChannel(getChannel());
        }
        // Wrapping the cached list reuses handleNewsResult's first-load path without a network
        // request.
        NewsContentResult newsContentResult = new NewsContentResult();
        newsContentResult.setList(newsList);
        handleNewsResult(newsContentResult);
    }

    @Override
    public void onLazyLoadResume() {
        // On lazy resume only the page-enter report runs.
        reportPageEnter();
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            // Paging continues from the page given by newInstance's caller.
            pageNum = bundle.getInt("pageNum");
            newsList = NewsItemCache.INSTANCE.takePending();
            position = bundle.getInt("position");
        }
    }

    public static NewsVideoFragment newInstance(ChannelBean channel, int position, int pageNum) {
        NewsVideoFragment fragment = new NewsVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("channel", channel);
        bundle.putInt("position", position);
        bundle.putInt("pageNum", pageNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleNewsResult(NewsContentResult result) {
        super.handleNewsResult(result);
        List<NewsItemBean> list = result.getList();
        // A null or empty list changes nothing here and leaves firstLoad true, so refresh stays
        // ignored.
        if (list != null && !list.isEmpty()) {
            if (firstLoad) {
                // Scroll to the opened item first, then start its video once the list has settled
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(position);
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playFirstVideo();
                            }
                        }, 200);
                    }

                    private void playFirstVideo() {
                        // This class overrides addScrollAutoPlayListener empty, so the listener is
                        // attached only here, after scrolling, through the base version.
                        NewsVideoFragment.super.addScrollAutoPlayListener();
                        scrollCalculatorHelper.playAt(recyclerView, position);
                        onAutoPlayEvent(new NewsListVideoAutoPlayEvent(position, false, getVideoPlayerTag()));
                    }
                });
            } else if (isRefresh) {
                // Later refreshes start playback through the base version, because this class's
                // own autoPlayVideo does nothing.
                super.autoPlayVideo();

            }
            firstLoad = false;
        }
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        // The cast relies on getRecyclerAdapter returning a DarkVideoAdapter.
        if (adapter != null) {
            ((DarkVideoAdapter) adapter).setShowTag(false);
        }
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new ItemDividerFactory.Builder(context)
                .sizeResId(R.dimen.dimen6)
                .colorResId(R.color.white_p10).build();
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter<?, ?> baseAdapter, View view, int position) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (firstLoad) {
            return;
        }
        super.onRefresh(refreshLayout);
    }

    @Override
    public void addScrollAutoPlayListener() {
    }

    @Override
    public BaseRecyclerAdapter getRecyclerAdapter() {
        return new DarkVideoAdapter(context);
    }

    @Override
    public void setBgColor() {
        rootView.setBackgroundResource(R.color.black);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoNetEvent(String videoTag) {
        if (adapter == null) {
            return;
        }
        DarkVideoAdapter adapter = (DarkVideoAdapter) this.adapter;
        // An empty or null tag changes nothing.
        if (!TextUtils.isEmpty(videoTag)) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                NewsItemBean newsItemBean = adapter.getData().get(i);
                // Rows for which findHolder returns null are skipped and keep their select flag.
                NewsVideoHolder holder = (NewsVideoDarkHolder) adapter.findHolder(109, adapter.indexOfItem(newsItemBean));
                if (holder != null) {
                    String tag = holder.getVideoTag(newsItemBean);
                    // The row whose video tag matches is selected and any other selected row is
                    // cleared, so at most one found row stays selected.
                    if (TextUtils.equals(videoTag, tag)) {
                        newsItemBean.setSelect(true);
                    } else if (!TextUtils.equals(videoTag, tag) && newsItemBean.isSelect()) {
                        newsItemBean.setSelect(false);
                    }
                    // The header count is added because i indexes data only; with one header, data
                    // row 2 is adapter position 3.
                    adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i, 888);
                }
            }
        }
    }
}
