/*
 * Lists the articles of one topic group read from the "topicBean" argument, using its own topic
 * presenter next to the inherited news list request. Each list request also asks for the topic's
 * children with the current page and page size, and the answer comes back through
 * handleTopicChannelList or handleTopicDetailJson. Both update the no-more-data state and show the
 * list with the matching empty state. The adapter, layout manager and divider getters read the
 * topic's group type, so initBundle has to have set topicBean before they run.
 */
package app.news;

import com.dravator.basic.common.widget.EmptyLayout;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.address.RouteNavigator;

import app.integral.AppVariantConfig;

import app.news.adapter.ShortVideoImgAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.core.base.BaseNewsListFragment;
import com.dravator.basic.dao.model.params.news.TopicChildrenArticleParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;
import com.dravator.basic.dao.presenter.news.TopicChannelListPresenter;
import com.dravator.basic.dao.wrapper.news.TopicChannelListWrapper;

import java.util.List;

import recycler.BaseRecyclerAdapter;

@Route(path = "/news/topicChannelListFragment")
public class TopicChannelListFragment extends BaseNewsListFragment implements TopicChannelListWrapper.View {

    /**
     * Topic read from the arguments; stays null when there are no arguments or the key is absent.
     */
    private NewsTopicBean topicBean;

    /**
     * Created on first use in requestTopicChannels unless setPresenter has already supplied one.
     */
    private TopicChannelListPresenter channelPresenter;

    @Override
    public void requestNewsList() {
        super.requestNewsList();
        requestTopicChannels();
    }

    @Override
    public void initBundle(Bundle args) {
        // topicBean is read before the base class handles the bundle.
        if (null != args) {
            topicBean = args.getParcelable("topicBean");
        }
        super.initBundle(args);
    }

    private void requestTopicChannels() {
        // Without a topic no topic request is made, and only the inherited request runs.
        if (topicBean == null) {
            return;
        }
        TopicChildrenArticleParams params = new TopicChildrenArticleParams();
        params.setGroupId(topicBean.getId());
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        params.setGroupJsonPath(topicBean.getGroupJsonUrl());
        params.setVersion(topicBean.getVersion());
        if (channelPresenter == null) {
            channelPresenter = new TopicChannelListPresenter(context, this);
        }
        channelPresenter.requestTopicChannel(params);
    }

    @Override
    public void setPresenter(TopicChannelListWrapper.Presenter presenter) {
        this.channelPresenter = (TopicChannelListPresenter) presenter;
    }

    private void showNewsList(List<NewsItemBean> contentList) {
        // The list is passed to the inherited handling first; the empty-state layout is chosen
        // afterwards from the same list and isRefresh.
        handleNewsList(contentList);

        // Only an empty first page gets NO_CONTENT. An empty later page, or any non-empty page,
        // gets 4.
        if (isRefresh && (contentList == null || contentList.isEmpty())) {
            viewBinding.emptyView.setErrorType(EmptyLayout.NO_CONTENT);
        } else {
            viewBinding.emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Group type 2 uses the variant config's item decoration, matching the two-column grid and
        // short video adapter chosen below.
        if (topicBean.getTopicGroupType() == 2) {
            return AppVariantConfig.getItemDecoration();
        }
        return super.getDividerItemDecoration();
    }

    @Override
    public BaseRecyclerAdapter getRecyclerAdapter() {
        if (topicBean.getTopicGroupType() == 2) {
            return new ShortVideoImgAdapter(context);
        }
        return super.getRecyclerAdapter();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        if (topicBean.getTopicGroupType() == 2) {
            // Group type 2 lays items out in two columns; other types keep the inherited layout
            // manager.
            return new GridLayoutManager(context, 2);
        }
        return super.getLayoutManager();
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter<?, ?> adapter, View view, int position) {
        Object object = adapter.getItem(position);
        // Only NewsItemBean items open; before navigating, the item is tagged with this topic's id
        // and an AudioBean with from type 3 is passed along.
        if (object instanceof NewsItemBean) {
            NewsItemBean item = (NewsItemBean) object;
            AudioBean audioBean = new AudioBean();
            audioBean.setFromType(3);
            item.setTopicChildID(topicBean.getId());
            RouteNavigator.openNewsItemTransition(view, context, item, audioBean, null, null);
        }
    }

    @Override
    public void handleAddFollowSubscribe(CommonResponse result, FollowMediaParams queryItem) {
        handleFollowSubscribe();
    }

    @Override
    public void handleCancelFollowSubscribe(CommonResponse result, FollowMediaParams queryItem) {
        handleFollowSubscribe();
    }

    @Override
    public void handleError(boolean showErrorTip, String code, int tag, String message) {
        // Both refresh and load-more indicators are stopped whichever request failed.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Items already shown stay on screen; the network error view appears only when the adapter
        // has no items.
        if (adapter.getItemCount() > 0) {
            return;
        }
        viewBinding.emptyView.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    @Override
    public void handleTopicChannelList(NewsContentResult data) {
        // Both response types set the no-more-data state before showing their list, so load-more
        // stops on the last page.
        noMoreData(data.noMoreData());
        showNewsList(data.getList());
    }

    @Override
    public void handleTopicDetailJson(TopicDetailJsonResponse topicDetailJsonResponse) {
        noMoreData(topicDetailJsonResponse.noMoreData());
        showNewsList(topicDetailJsonResponse.getContentList());
    }
}
