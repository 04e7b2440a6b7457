/*
 * Shows news search results for a keyword, with optional program and media header rows above the
 * list. newInstance stores the channel, keyword and search event as arguments, and initBundle
 * reads them back; initData then creates the presenter. onLazyLoadResume and onRefresh always
 * request a page of news through getData. For a virtual channel they also request a program search
 * and a media search, each gated by its own site flag. The presenter answers through the handle
 * methods, which fill the list or headers and hide the empty view. When the search popup flag is
 * on, scrolling, refreshing and short lists decide whether the popup shows.
 */
package search;

import com.dravator.basic.common.widget.EmptyLayout;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.address.ListDividers;

import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.core.base.BaseNewsListFragment;
import com.dravator.basic.core.widget.SearchDgMediaHeadView;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.logic.news.GetChannelAllContentsLogic;
import com.dravator.basic.dao.model.events.FollowListChangeEvent;
import com.dravator.basic.dao.model.events.RemoveFeedbackToastEvent;
import com.dravator.basic.dao.model.events.SearchEvent;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.presenter.main.SearchNewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.main.SearchNewsFragmentWrapper;
import com.dravator.basic.main.widget.SearchProgramHeadView;

import popup.SearchPopup;

import java.util.Iterator;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.ThreadMode;

import app.news.adapter.HorVideoAdapter;
import app.news.adapter.NewsHtAdapter;
import app.news.adapter.NewsListAdapter;
import app.news.adapter.TopicOnlyImageAdapter;

import app.integral.SiteConfig;
import app.integral.ChannelStyleUtils;

import org.greenrobot.eventbus.Subscribe;

import recycler.BaseRecyclerAdapter;

/**
 * 搜索结果列表，可附带节目和媒体号头部
 */
public class SearchMixedFragment extends BaseNewsListFragment implements SearchNewsFragmentWrapper.View {
    /**
     * Created lazily in initData unless setPresenter injected one first. It is destroyed and set
     * to null in onDestroy.
     */
    public SearchNewsFragmentWrapper.Presenter presenter;
    /**
     * Read once when the instance is built. Both flags take effect only for virtual channels,
     * where they gate the program and media header requests.
     */
    public final boolean vodSearchEnabled = SiteConfig.isVodSearchEnabled();
    public final boolean mediaSearchEnabled = SiteConfig.isMediaSearchEnabled();
    public ChannelBean channel;
    public String keyword;
    public SearchEvent searchEvent;
    /**
     * Built on the first non-empty program result and added to the adapter once. Later results
     * reuse it, and an empty or failed result only hides it.
     */
    public SearchProgramHeadView programHeadView;
    public SearchDgMediaHeadView dgMediaHeadView;
    /**
     * Created on the first showPopup call with the keyword held at that moment, then reused.
     */
    public SearchPopup popup;

    /**
     * These argument keys must match the ones initBundle reads.
     */
    public static SearchMixedFragment newInstance(ChannelBean channel, String keyword, SearchEvent event) {
        SearchMixedFragment fragment = new SearchMixedFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("channel_bean", channel);
        bundle.putString("search_key", keyword);
        bundle.putSerializable("search_event", event);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The channel carries only an id and the virtual flag. Virtual channels skip the channel id in
     * getData, enable both header searches and get page type 110 in initWidget.
     */
    public static SearchMixedFragment newVirtualInstance(String channelId, String keyword, SearchEvent event) {
        ChannelBean virtualChannel = new ChannelBean();
        virtualChannel.setId(channelId);
        virtualChannel.setVirtual(true);
        return newInstance(virtualChannel, keyword, event);
    }

    private void getData() {
        GetChannelAllContentsParams params = new GetChannelAllContentsParams();
        // A virtual channel sends no channel id. A channel whose source type is "other" sends its
        // other-channel id instead of its own id. For example, source "other" with other id X
        // sends X.
        if (!channel.isVirtual()) {
            params.setChannelId(TextUtils.equals(channel.getSourceType(), "other") ? channel.getOtherChannelId() : channel.getId());
        }
        params.setChannelCode(channel.getAlias());
        params.setChannelSource(channel.getSourceType());
        // The base onRefresh and onLoadMore run before getData, so whatever paging they set is
        // what is sent here.
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        params.setKeyword(keyword);
        // Sends search type 1 when the stored preference is true and 0 otherwise, including when
        // the preference was never set.
        params.setSearchType(SPUtils.getBoolean(context, "KEY_IS_TITLE_SEARCH") ? 1 : 0);
        params.setColor(AppThemeInstance.getInstance().getColorHex());
        // The search event can be null, and then no date range is sent.
        if(searchEvent!=null){
            params.setStartDate(searchEvent.getStartDate());
            params.setEndDate(searchEvent.getEndDate());
        }
        this.presenter.requestChannelAllContents(params);
    }

    /**
     * The header is added to the adapter only the first time. Later calls just replace its rows.
     */
    public final void showProgramList(List<VodProgramBean> beans) {
        if (programHeadView == null) {
            programHeadView = new SearchProgramHeadView(context, keyword);
            adapter.addHeaderView(programHeadView);
        }
        programHeadView.setListData(beans);
    }

    /**
     * Always asks for page 1 with three items, independent of the list's paging.
     * handleSearchVodResult caps the shown rows at three as well.
     */
    public final void requestSearchVod() {
        GetChannelAllContentsParams params = new GetChannelAllContentsParams();
        params.setPageNum(1);
        params.setPageSize(3);
        params.setKeyword(keyword);
        params.setSearchType(SPUtils.getBoolean(context, "KEY_IS_TITLE_SEARCH") ? 1 : 0);
        if(searchEvent!=null){
            params.setStartDate(searchEvent.getStartDate());
            params.setEndDate(searchEvent.getEndDate());
        }
        presenter.requestSearchVod(params);
    }

    public final boolean isHutuChannel() {
        return null != channel && "xinhua_hutu_1_temp".equals(channel.getAlias());
    }

    public final boolean isTopicImageChannel() {
        return channel != null && "topic_image".equals(channel.getAlias());
    }

    /**
     * A positive dy shows the popup, a negative dy dismisses it, and zero does nothing.
     */
    public void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //显示悬浮窗
                if (dy > 0) {
                    showPopup();
                } else if (dy < 0) {
                    if (popup != null && popup.isShowing()) {
                        popup.dismiss();
                    }
                }
            }
        });
    }

    public final void showPopupIfShort() {
        // If the recycler view is shorter than the refresh layout's view, the popup is shown
        // directly rather than waiting for a downward scroll.
        if (recyclerView.getHeight() < refreshLayout.getLayout().getHeight()) {
            showPopup();
        }
    }

    public void hidePopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Safe to call repeatedly: the popup is built once and show is skipped while it is already
     * showing.
     */
    public void showPopup() {
        if (popup == null) {
            popup = new SearchPopup(requireActivity(), keyword);
        }
        if (!popup.isShowing()) {
            popup.show();
        }
    }

    public final void getDgMedia() {
        SearchMediaItemParams params = new SearchMediaItemParams();
        params.setKeyword(keyword);
        this.presenter.getMediaListByKeyword(params);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // The checks run in the same order as in getRecyclerAdapter, so each divider matches the
        // adapter chosen for that channel.
        if (ChannelStyleUtils.isHorVideoChannel(channel)) {
            return ListDividers.createHeaderAwareDivider(context);
        }
        if (isHutuChannel()) {
            return ListDividers.createCardDivider(context);
        }
        return super.getDividerItemDecoration();
    }

    @Override
    public BaseRecyclerAdapter getRecyclerAdapter() {
        // The first match wins. A channel that passes the horizontal-video check gets
        // HorVideoAdapter even if its alias would match a later branch.
        if (ChannelStyleUtils.isHorVideoChannel(channel)) {
            return new HorVideoAdapter(context);
        }
        if (isHutuChannel()) {
            return new NewsHtAdapter(context);
        }
        if (isTopicImageChannel()) {
            return new TopicOnlyImageAdapter(context);
        }
        return new NewsListAdapter(context);
    }

    @Override
    public String getVideoPlayerTag() {
        return channel != null ? channel.getId() : "";
    }

    @Override
    public void handleChannelAllContentsResult(NewsContentResult result) {
        noMoreData(result.noMoreData());
        handleNewsList(result.getList());
        if (SiteConfig.isSearchPopupEnabled()) {
            // Posted so the height comparison runs after the new rows have been laid out.
            recyclerView.post(this::showPopupIfShort);
        }
    }

    @Override
    public void handleError(boolean isLoadMore, String name, int errorCode, String errorMsg) {
        // Only failures reported under the channel-contents logic's class name change the empty
        // view. Errors under any other name are ignored here.
        if (GetChannelAllContentsLogic.class.getName().equalsIgnoreCase(name)) {
            if (adapter.getItemCount() > 0) {
                hideEmptyLayout();
            } else {
                showNoContent();
            }
        }
    }

    @Override
    public void handleFollowSubscribe() {
        super.handleFollowSubscribe();
        // After the base handling, the media header is requested again for virtual channels when
        // media search is on.
        if (mediaSearchEnabled && channel.isVirtual()) {
            getDgMedia();
        }
    }

    @Override
    public void handleNewsList(List<NewsItemBean> beans) {
        // When the popup is enabled, items of content type 20 whose style card type is 1 or 12 are
        // removed from the caller's list in place. For example, [plain, type 20 card 1, type 20
        // card 5] becomes [plain, type 20 card 5].
        if (SiteConfig.isSearchPopupEnabled() && beans != null && !beans.isEmpty()) {
            Iterator<NewsItemBean> iterator = beans.iterator();
            while (iterator.hasNext()) {
                NewsItemBean item = iterator.next();
                if (item.getContentType() == 20) {
                    StyleCardBean card = item.getStyleCardBean();
                    if (card != null && (card.getCardType() == 1 || card.getCardType() == 12)) {
                        iterator.remove();
                    }
                }
            }
        }
        super.handleNewsList(beans);
    }

    @Override
    public void handleSearchDgMediaResult(SubscribeRecommendListResult result) {
        // A failed or empty result hides an existing header without removing it. If no header was
        // ever built, nothing changes.
        if (result != null && result.isSuccess()) {
            List<SubscribeBean> beans = result.getList();
            if (beans != null && !beans.isEmpty()) {
                initDgMediaView();
                // Shows only the first subscriber. A list of three is cut to a sublist of one.
                dgMediaHeadView.setListData(beans.size() > 1 ? beans.subList(0, 1) : beans);
                // The header counts as a result, so the empty view is hidden even when the news
                // list is empty.
                hideEmptyLayout();
            } else {
                if (dgMediaHeadView != null) {
                    dgMediaHeadView.setVisibility(View.GONE);
                }
            }
        } else {
            if (dgMediaHeadView != null) {
                dgMediaHeadView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Headers are added as responses arrive, so the program and media header order follows
     * whichever result comes back first.
     */
    public final void initDgMediaView() {
        if (this.dgMediaHeadView == null) {
            this.dgMediaHeadView = new SearchDgMediaHeadView(context);
            adapter.addHeaderView(dgMediaHeadView);
        }
    }

    @Override
    public void handleSearchVodResult(VodProgramListResult result) {
        if (result != null) {
            List<VodProgramBean> beans = result.getList();
            if (beans != null && !beans.isEmpty()) {
                // Caps the header at three programs: five results show the first three, and two
                // results show both.
                showProgramList(beans.subList(0, Math.min(3, beans.size())));
                hideEmptyLayout();
            } else if (programHeadView != null) {
                programHeadView.setVisibility(View.GONE);
            }
        } else if (programHeadView != null) {
            programHeadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Reads the keys written by newInstance. A missing search event leaves searchEvent null.
        channel = bundle.getParcelable("channel_bean");
        keyword = bundle.getString("search_key");
        searchEvent = (SearchEvent) bundle.getSerializable("search_event");
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Keeps a presenter injected through setPresenter instead of replacing it.
        if (this.presenter == null) {
            this.presenter = new SearchNewsFragmentPresenter(context, this);
        }
        // The scroll listener is registered only when the popup flag is on at init time.
        if (SiteConfig.isSearchPopupEnabled()) {
            addScrollListener();
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Child views of the list cannot take focus.
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Only NewsListAdapter receives the channel. Virtual channels also get page type 110.
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).setChannel(channel);
            if (channel.isVirtual()) {
                ((NewsListAdapter) adapter).setPageType(110);
            }
        }
    }

    @Override
    public boolean isAudioChannel() {
        // Channel type 4 is treated as audio, and a null channel is not.
        return null != channel && channel.getChannelType() == 4;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            // The field is set to null after destroy, so a later initData would build a fresh
            // presenter.
            this.presenter.destroy();
            this.presenter = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowListChangeEvent event) {
        // Reloads the results and jumps back to the first row when the follow list changes.
        refresh();
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        // The news page and both header searches are requested together without waiting on each
        // other. Each result arrives through its own handle method.
        showLoading();
        getData();
        if (vodSearchEnabled && channel.isVirtual()) {
            requestSearchVod();
        }
        if (mediaSearchEnabled && channel.isVirtual()) {
            getDgMedia();
        }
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
        if (vodSearchEnabled && channel.isVirtual()) {
            requestSearchVod();
        }
        if (mediaSearchEnabled && channel.isVirtual()) {
            getDgMedia();
        }
        // The popup is shown on every refresh when enabled, regardless of scroll position.
        if (SiteConfig.isSearchPopupEnabled()) {
            showPopup();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveFeedbackToastEvent(RemoveFeedbackToastEvent event) {
        // Dismisses the popup when this event arrives, if it is showing.
        hidePopup();
    }

    @Override
    public void showNoContent() {
        // Makes the scroll container visible and switches the empty view to its no-search-result
        // state.
        viewBinding.nestedScrollView.setVisibility(View.VISIBLE);
        viewBinding.emptyView.setErrorType(EmptyLayout.NO_SEARCH_RESULT);
    }

    @Override
    public void setPresenter(SearchNewsFragmentWrapper.Presenter presenter) {
        this.presenter = presenter;
    }
}
