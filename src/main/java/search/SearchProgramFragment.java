/*
 * Lists video-on-demand programs that match a keyword, page by page. It uses the search
 * presenter's program search for every page instead of the channel-contents request. getData sends
 * the keyword, paging, search-type preference and optional date range. handleSearchVodResult sets
 * the no-more-data state and passes the list to showVodList, which replaces or appends rows
 * depending on isRefresh. Tapping a row opens the detail route with the tapped program's ids and a
 * list of programs for that screen.
 */
package search;

import com.dravator.basic.common.widget.EmptyLayout;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.core.base.BaseNewsListFragment;
import com.dravator.basic.dao.model.events.SearchEvent;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.presenter.main.SearchNewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.main.SearchNewsFragmentWrapper;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import recycler.BaseRecyclerAdapter;

import app.address.RouteNavigator;

import program.ProgramListAdapter;

/**
 * Registers this fragment under a router path so it can be created by path.
 */
@Route(path = "/main/SearchProgramFragment")
public class SearchProgramFragment extends BaseNewsListFragment implements SearchNewsFragmentWrapper.View {
    public SearchNewsFragmentWrapper.Presenter presenter;
    public ChannelBean channel;
    public String keyword;
    public SearchEvent searchEvent;

    /**
     * The channel holds only an id and is not marked virtual.
     */
    public static SearchProgramFragment newInstance(String channelId, String keyword, SearchEvent event) {
        ChannelBean bean = new ChannelBean();
        bean.setId(channelId);
        SearchProgramFragment fragment = new SearchProgramFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("channel_bean", bean);
        bundle.putString("search_key", keyword);
        bundle.putSerializable("search_event", event);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Unlike the mixed search list, no channel id, code or source is sent. Only the keyword,
     * paging, search type and dates are.
     */
    private void getData() {
        GetChannelAllContentsParams params = new GetChannelAllContentsParams();
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        params.setKeyword(keyword);
        params.setSearchType(SPUtils.getBoolean(context, "KEY_IS_TITLE_SEARCH") ? 1 : 0);
        if(searchEvent!=null){
            params.setStartDate(searchEvent.getStartDate());
            params.setEndDate(searchEvent.getEndDate());
        }
        this.presenter.requestSearchVod(params);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return super.getDividerItemDecoration();
    }

    @Override
    public BaseRecyclerAdapter getRecyclerAdapter() {
        // The adapter is built with the keyword.
        return new ProgramListAdapter(keyword);
    }

    /**
     * Channel content results are ignored; this list is filled only from program search results.
     */
    @Override
    public void handleChannelAllContentsResult(NewsContentResult newsContentResult) {

    }

    /**
     * Every error is handled the same way whatever its source name. Rows already shown stay
     * visible, and the no-result view appears only when the adapter is empty.
     */
    @Override
    public void handleError(boolean isLoadMore, String name, int errorCode, String errorMsg) {
        if (adapter.getItemCount() > 0) {
            hideEmptyLayout();
        } else {
            showNoContent();
        }
    }

    @Override
    public void handleNewsList(List<NewsItemBean> beans) {
        super.handleNewsList(beans);
    }

    @Override
    public void handleSearchVodResult(VodProgramListResult result) {
        // Expects a non-null result.
        noMoreData(result.isNoMoreData());
        showVodList(result.getList());
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        channel = bundle.getParcelable("channel_bean");
        keyword = bundle.getString("search_key");
        searchEvent = (SearchEvent) bundle.getSerializable("search_event");
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        if (this.presenter == null) {
            this.presenter = new SearchNewsFragmentPresenter(context, this);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.destroy();
            this.presenter = null;
        }
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter<?, ?> mAdapter, View view, int position) {
        super.onItemClick(mAdapter, view, position);
        VodProgramBean bean = (VodProgramBean) mAdapter.getItem(position);
        int type = bean.getType();
        // Type 1 counts as video and sends type 0 with page 1. Any other type sends type 1 with
        // the current pageNum and a list filtered to type 2 items.
        boolean isVideo = type == 1;
        Bundle bundle = new Bundle();
        bundle.putString("programId", bean.getProgramId());
        bundle.putString("PID", bean.getId());
        bundle.putString("share_url", bean.getShareUrl());
        bundle.putString("snippetId", bean.getId());
        bundle.putInt("type", isVideo ? 0 : 1);
        bundle.putInt("page_num", isVideo ? 1 : pageNum);
        // The adapter's own data list is passed as is for video. For other types a new filtered
        // list replaces it. For example, types [1, 2, 2, 1] tapped on a type-2 row send two items.
        ArrayList list = (ArrayList) mAdapter.getData();
        if (!isVideo) {
            list = filterVodPrograms(list);
        }
        bundle.putParcelableArrayList("KEY_DATA", list);
        RouteNavigator.openPathWithBundle("/rft/RftVodDetailHaveCommentActivity", bundle);
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        showLoading();
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getData();
    }

    @Override
    public void showNoContent() {
        viewBinding.nestedScrollView.setVisibility(View.VISIBLE);
        viewBinding.emptyView.setErrorType(EmptyLayout.NO_SEARCH_RESULT);
    }

    public void showVodList(List<VodProgramBean> beans) {
        // Runs before the branches, so a load-more with no new rows still leaves the empty view
        // hidden.
        hideEmptyLayout();
        if (beans == null || beans.isEmpty()) {
            // An empty result on refresh clears the list and shows the no-result view. An empty
            // result on load-more leaves the current rows alone.
            if (isRefresh) {
                adapter.setList(new ArrayList());
                if (adapter.getItemCount() == 0) {
                    showNoContent();
                }
            }
        } else {
            // A refresh replaces the rows and scrolls to the top, while a load-more appends them.
            if (isRefresh) {
                adapter.setList(beans);
                scrollToTop();
            } else {
                adapter.addData(beans);
            }
        }
        // Runs on every path, so the refresh or load-more indicator always stops.
        finishRefreshLayout();
    }

    @Override
    public void setPresenter(SearchNewsFragmentWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Always returns a new list and never null. A null or empty input gives an empty list, and
     * only type 2 items are kept.
     */
    public final ArrayList<VodProgramBean> filterVodPrograms(List<VodProgramBean> list) {
        ArrayList<VodProgramBean> arrayList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (VodProgramBean bean : list) {
                if (bean.getType() == 2) {
                    arrayList.add(bean);
                }
            }
        }
        return arrayList;
    }
}
