/*
 * Shows a scrolling list of news items and keeps each row's praise, collect, follow, reward-label,
 * audio and video state in step with user taps, network responses and EventBus events. Subclasses
 * supply the fetch in requestNewsList and pass results to handleNewsList, which removes
 * duplicates, fills the adapter and then starts the property, reward-label, audio-playlist and
 * exposure steps. Taps on row children reach itemViewClick, which sends requests through a lazily
 * built presenter; the presenter's answers come back through NewsListPresenterView into the same
 * handle methods the EventBus subscribers use. Those handlers change the adapter's property beans
 * and then redraw rows with partial payloads rather than rebinding them.
 */
package com.dravator.basic.core.base;

import com.dravator.basic.common.widget.EmptyLayout;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.address.ListDividers;
import app.address.NewsPropertiesHelper;
import app.address.PageInfoFactory;
import app.address.RouteNavigator;
import app.address.ScrollAutoPlayHelper;
import app.address.StatusBarUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.databinding.FragmentBaseNewsListBinding;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.db.entities.NRRPraiseData;
import com.dravator.basic.dao.model.events.AddCollectionEvent;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.events.AddIntegralEvent;
import com.dravator.basic.dao.model.events.AudioPlayChangeEvent;
import com.dravator.basic.dao.model.events.CancelCollectionEvent;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.MediaFollowEvent;
import com.dravator.basic.dao.model.events.NRRPraiseEvent;
import com.dravator.basic.dao.model.events.NewsListVideoAutoPlayEvent;
import com.dravator.basic.dao.model.events.PaiPraiseStateEvent;
import com.dravator.basic.dao.model.events.ReadCountEvent;
import com.dravator.basic.dao.model.events.RefreshNewPropertiesEvent;
import com.dravator.basic.dao.model.events.StateEvent;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsNRRPraiseData;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.presenter.main.BaseNewsListFragmentPresenter;
import com.dravator.basic.dao.wrapper.main.BaseNewsListFragmentWrapper;

import app.common.ActionGuard;
import common.AnalyticsTracker;
import app.common.ToastUtils2;

import app.record.ReadRecord;

import app.common.StatisticsReporter;

import statistics.StatisticsManager;

import history.ActionRecorder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import user.UserManager;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import kotlin.Unit;

import app.news.adapter.MultiTypeBaseAdapter;
import app.news.adapter.NewsListAdapter;

import navigation.RestartNavigationCallback;

import app.integral.AppVariantConfig;
import app.integral.NrrHelper;
import app.integral.SiteConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import recycler.BaseRecyclerAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import functions.ResultCallback;

import audio.AudioPlayerManager;

/**
 * Base list fragment whose adapter is expected to be a NewsListAdapter; each handler checks or
 * casts for that type before touching per-item properties, reward labels or payload redraws.
 */
public class BaseNewsListFragment extends ThemedBaseFragment<FragmentBaseNewsListBinding> implements MultiTypeBaseAdapter.OnItemChildClickListener {

    /**
     * Set only by addScrollAutoPlayListener, which initWidget calls under the news-detail style,
     * so the auto-play paths that use it depend on that style being on.
     */
    protected ScrollAutoPlayHelper scrollCalculatorHelper;

    /**
     * Built on first use by getBaseNewsPresenter and destroyed and cleared in onDestroy; read it
     * through that getter so it is never null.
     */
    protected BaseNewsListFragmentWrapper.Presenter baseNewsPresenter;

    /**
     * Cleared on the first qualifying refresh, so site info is fetched at most once for each
     * fragment instance.
     */
    private boolean isRequestSiteInfo = true;
    /**
     * Safe-mode flag as stored when initData ran; onRefresh compares the server's value with it to
     * decide whether the app must restart.
     */
    private boolean isOpenSafeMode;

    /**
     * Items already shown since the last refresh; distinct uses it to drop repeats across loaded
     * pages.
     */
    protected Set<NewsItemBean> newsSets;
    protected RelativeLayout rootView;

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
    }

    /**
     * Reads the stored safe-mode flag and wires the adapter: this fragment receives child clicks,
     * and the fragment's hashCode becomes the page identity that updateAudioPlayer later matches
     * against the shared audio player.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        isOpenSafeMode = SPUtils.getBoolean(context, "KEY_IS_OPEN_SAFE_MODE");
        if (adapter instanceof NewsListAdapter) {
            NewsListAdapter adapter = (NewsListAdapter) this.adapter;
            adapter.setItemChildClickListener(this);
            adapter.setPageIdentityHashCode(hashCode());
            // Under flag U the follow button shows on every page whose class name lacks
            // "SubscribeNewsFragment"; otherwise the host activity's class name must also contain
            // "MediaDetailActivity".
            if (SiteConfig.isFlagU()) {
                adapter.setShowMediaFollow(!getClass().getName().contains("SubscribeNewsFragment"));
            } else {
                adapter.setShowMediaFollow(!getClass().getName().contains("SubscribeNewsFragment") && activity.getClass().getName().contains("MediaDetailActivity"));
            }
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        rootView = viewBinding.baseRoot;
        // Tapping the empty or error layout retries by calling requestNewsList again.
        viewBinding.emptyView.setOnLayoutClickListener(v -> requestNewsList());
        // Auto-play scrolling is set up only for the news-detail style; handleNewsList checks the
        // same flag before calling autoPlayVideo.
        if (AppVariantConfig.isNewsDetailStyle()) {
            addScrollAutoPlayListener();
        }
    }

    /**
     * Returns false here; subclasses return true to make updateAudioPlayer keep the current
     * track's index in the rebuilt playlist instead of replacing the list.
     */
    public boolean isAudioChannel() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioChange(AudioPlayChangeEvent event) {
        if (event != null) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), NewsListAdapter.PAYLOAD_AUDIO_CHANGE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readCountChange(ReadCountEvent event) {
        if (adapter instanceof NewsListAdapter && AppVariantConfig.isThemeDark()) {
            NewsPropertiesBean newsPropertiesBean = ((NewsListAdapter) adapter).getProperties(event.getItemBean());
            if (newsPropertiesBean.getReadCount() < event.getItemBean().getVisitCount()) {
                newsPropertiesBean.setReadCount(event.getItemBean().getVisitCount());
                ((NewsListAdapter) adapter).updateProperties(newsPropertiesBean);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MediaFollowHandle(MediaFollowEvent mediaFollowEvent) {
        handleFollowSubscribe();
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return ListDividers.createListDivider(context);
    }

    /**
     * Receives the presenter's results and turns each into the fragment's own handlers, using
     * state 1 for add and 0 for cancel; setPresenter and handleError do nothing.
     */
    public class NewsListPresenterView implements BaseNewsListFragmentWrapper.View {
        @Override
        public void setPresenter(BaseNewsListFragmentWrapper.Presenter presenter) {
        }

        @Override
        public void handleError(boolean empty, String loadMsg, int loadFlag, String tag) {
        }

        @Override
        public void handleAddCollect(NewsCollectBean newsCollectBean) {
            handleNewsCollect(newsCollectBean.getId(), 1);
        }

        @Override
        public void handleCancelCollect(NewsCollectBean newsCollectBean) {
            handleNewsCollect(newsCollectBean.getId(), 0);
        }

        @Override
        public void handleAddPraise(NewsPraiseBean newsPraiseBean) {
            handleNewsPraise(newsPraiseBean.getId(), 1);
        }

        @Override
        public void handleCancelPraise(NewsPraiseBean itemBean) {
            handleNewsPraise(itemBean.getId(), 0);
        }

        @Override
        public void handleAddSubscribe(CommonResponse tommonResponse, FollowMediaParams tag) {
            // The follow bean is updated first so that the redraw that follows reads the new
            // state.
            setFollowState(tag.getMediaId(), true);
            handleFollowSubscribe();
        }

        @Override
        public void handleDelSubscribe(CommonResponse tommonResponse, FollowMediaParams tag) {
            setFollowState(tag.getMediaId(), false);
            handleFollowSubscribe();
        }

        @Override
        public void handleAddPraiseByUser(NewsNRRPraiseData praiseData, String id) {
            handleNewsPraiseByUser(praiseData, id);
        }
    }

    /**
     * Presenter path for a reward praise: it shows the toast and stores the local record, since
     * isHandLocal is false.
     */
    public void handleNewsPraiseByUser(NewsNRRPraiseData newsNRRPraiseData, String newsId) {
        handleNewsPraiseByUser(newsNRRPraiseData, newsId, false);
    }

    /**
     * Applies a successful reward praise to the row with the given id: unless isAttend is 1 it
     * adds one to the label's "num", and it redraws that row with the NRR payload; when
     * isHandLocal is false it also toasts and writes the local record.
     */
    public void handleNewsPraiseByUser(NewsNRRPraiseData newsNRRPraiseData, String newsId, boolean isHandLocal) {
        if (newsNRRPraiseData == null) return;
        if (newsNRRPraiseData.isSuccess()) {
            int position = -1;
            if (adapter instanceof NewsListAdapter) {
                List<NewsItemBean> list = adapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    NewsItemBean itemBean = list.get(i);
                    if (TextUtils.equals(itemBean.getId(), newsId)) {
                        position = i;
                        // A value of 1 stops here without changing the count, but the position is
                        // already set, so the row is still redrawn and the record still stored.
                        if (newsNRRPraiseData.getIsAttend() == 1) {
                            if (!isHandLocal)
                                ToastUtils2.show(context.getString(R.string.nrr_donate_tip));
                            break;
                        }
                        if (itemBean.getArticleBean() != null) {
                            JsonElement jsonElement = ((NewsListAdapter) adapter).getNrrLabel(itemBean.getId());
                            if (jsonElement != null) {
                                JSONObject jsonObject = null;
                                try {
                                    // Copies the Gson label into an org.json object to edit it,
                                    // then parses it back below. Example: "num" of "4" is stored
                                    // as "5"; a missing "num" becomes "1".
                                    jsonObject = new JSONObject(jsonElement.toString());
                                    String num = jsonObject.optString("num", "0");
                                    int totalNum = Integer.parseInt(num) + 1;
                                    jsonObject.put("num", String.valueOf(totalNum));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (jsonObject != null) {
                                    JsonObject gsonObject = JsonParser.parseString(jsonObject.toString()).getAsJsonObject();
                                    ((NewsListAdapter) adapter).setNrrLabel(newsId, gsonObject);
                                }
                            }
                        }
                        break;
                    }
                }
            }
            if (!isHandLocal) {
                // Records the praise locally so that onClickNRRPraiseBtn finds it on later taps
                // and sends no second request.
                AppDataBase.getInstance(context).getNrrPraiseDao().insert(new NRRPraiseData(newsId));
            }
            if (position >= 0) {
                // Data positions skip the header rows, so the header count is added to get the
                // adapter position.
                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), NewsListAdapter.PAYLOAD_NRR);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleState(PaiPraiseStateEvent paiPraiseStateEvent) {
        // The praise state from the event goes straight to handleNewsPraise, where 1 adds a praise
        // and any other value removes one.
        String id = paiPraiseStateEvent.getId();
        int isPraise = paiPraiseStateEvent.getIsPraise();
        handleNewsPraise(id, isPraise);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeItemPraiseCount(StateEvent stateEvent) {
        String id = stateEvent.getId();
        int praiseState = stateEvent.getPraiseState();
        handleNewsPraise(id, praiseState);
    }

    /**
     * Sets the media's follow state on the list's items; handleFollowSubscribe then redraws the rows'
     * follow buttons (a partial change, which leaves the list's header row in place).
     */
    private void setFollowState(String mediaId, boolean followed) {
        for (Object item : adapter.getData()) {
            // Items that are not NewsItemBean, or that have no media bean, are skipped.
            MediaBean media = item instanceof NewsItemBean ? ((NewsItemBean) item).getMediaBean() : null;
            if (media != null && mediaId.equals(media.getMediaId())) {
                media.setIsSubScribe(followed ? 1 : 0);
            }
        }
    }

    public void handleFollowSubscribe() {
        // Redraws every row with the follow payload; rows bind their buttons from the media beans
        // that setFollowState changed.
        if (adapter instanceof NewsListAdapter) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), NewsListAdapter.PAYLOAD_FOLLOW);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNrrPraiseEvent(NRRPraiseEvent event) {
        if (event != null) {
            // Builds a response with status 200 and the event's attend flag and applies it with
            // isHandLocal true, so the label and row change without a toast or a new database
            // record.
            NewsNRRPraiseData data = new NewsNRRPraiseData();
            data.status = 200;
            data.setIsAttend(event.isAttend() ? 1 : 0);
            handleNewsPraiseByUser(data, event.getId(), true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefreshNewPropertiesEvent(RefreshNewPropertiesEvent event) {
        // Only pages that load news properties have anything to redraw; the range starts after the
        // header rows.
        if (isRequestNewsPropertiesList()) {
            if (adapter instanceof NewsListAdapter && !adapter.getData().isEmpty()) {
                adapter.notifyItemRangeChanged(adapter.getHeaderLayoutCount(), adapter.getItemCount(), NewsListAdapter.PAYLOAD_PROPERTIES);
            }
        }
    }

    /**
     * Moves the praise count by one in the direction of state and stores the flag. Example: count
     * 3 with state 1 gives 4; count 0 with state 0 goes to -1 and is clamped back to 0.
     */
    public void handleNewsPraise(String id, int state) {
        if (adapter instanceof NewsListAdapter) {
            NewsPropertiesBean newsItemBean = ((NewsListAdapter) adapter).getPropertiesById(id);
            int praiseCount = newsItemBean.getPraiseCount();
            if (state == 1) {
                praiseCount++;
            } else {
                praiseCount--;
                if (praiseCount < 0) {
                    praiseCount = 0;
                }
            }
            newsItemBean.setPraiseCount(praiseCount);
            newsItemBean.setPraise(state == 1);
            ((NewsListAdapter) adapter).updateProperties(newsItemBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCancelCollectEvent(CancelCollectionEvent cancelCollectionEvent) {
        String newsId = cancelCollectionEvent.getNewsId();
        handleNewsCollect(newsId, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCollectEvent(AddCollectionEvent addCollectionEvent) {
        String newsId = addCollectionEvent.getNewsId();
        handleNewsCollect(newsId, 1);
    }

    /**
     * Same rule as handleNewsPraise for the collect count and flag: state 1 adds one, any other
     * value removes one, never going below 0.
     */
    public void handleNewsCollect(String id, int state) {
        if (adapter instanceof NewsListAdapter) {
            NewsPropertiesBean collectBean = ((NewsListAdapter) adapter).getPropertiesById(id);
            int num = collectBean.getCollectCount();
            if (state == 1) {
                num += 1;
            } else {
                num -= 1;
                if (num < 0) {
                    num = 0;
                }
            }
            collectBean.setCollectCount(num);
            collectBean.setCollected(state == 1);
            ((NewsListAdapter) this.adapter).updateProperties(collectBean);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoPlayEvent(NewsListVideoAutoPlayEvent playEvent) {
        if (!TextUtils.equals(playEvent.getVideoTag(), getVideoPlayerTag())) {
            return;
        }
        recyclerView.postDelayed(() -> {
            // The event position counts data items only, so the header count is added to find the
            // row.
            int position = playEvent.getPosition() + adapter.getHeaderLayoutCount();
            XYVideoPlayer gsyVideoPlayer = scrollCalculatorHelper.getPlayerAt(recyclerView, position, R.id.video_view);
            // With no player at that row the view is not on screen: it scrolls there and starts
            // playing 100 ms later, after the scroll has begun laying out the row.
            if (gsyVideoPlayer == null) {
                //如果为空，说明播放的position 不在 视图内
                recyclerView.post(() -> recyclerView.smoothScrollToPosition(position));
                recyclerView.postDelayed(() -> {
                    scrollCalculatorHelper.playAt(recyclerView, position);
                }, 100);
            } else if (gsyVideoPlayer.getCurrentPlayer().getCurrentState() == 0
                    || gsyVideoPlayer.getCurrentPlayer().getCurrentState() == 7) {
                scrollCalculatorHelper.playAt(recyclerView, position);
                // Only a player in current state 0 or 7 is restarted; a player in any other state
                // is left as it is.
                recyclerView.post(() -> scrollCalculatorHelper.startPlay(gsyVideoPlayer));
            }
        }, playEvent.isBackFullScreen() ? 300 : 10);
    }

    /**
     * Sends a reward praise only for a logged-in user, past the fast-click guard, when the local
     * database has no record for this news id and user; the record written on success stops repeat
     * requests.
     */
    public void onClickNRRPraiseBtn(int position, NewsItemBean newsItemBean) {
        if (RouteNavigator.isNotLoggedIn()) {
            return;
        }

        if (ActionGuard.isFastClick()) {
            return;
        }

        if (newsItemBean == null) return;

        NRRPraiseData localData = AppDataBase.getInstance(context).getNrrPraiseDao().findPraise(newsItemBean.getId(), UserManager.getInstance().getUserId());
        if (localData == null || TextUtils.isEmpty(localData.getId())) {
            NewsAddPraiseParams params = new NewsAddPraiseParams();
            params.setId(newsItemBean.getId());
            // Type 501 is sent with the praise request exactly as set here.
            params.setType(501);
            getBaseNewsPresenter().addPraise(params);
            ReadRecord itemBean = new ReadRecord();
            itemBean.setId(newsItemBean.getId());
            itemBean.setTitle(newsItemBean.getTitle());
            itemBean.setUrl(newsItemBean.getUrl());
            itemBean.setPublishTime(newsItemBean.getPublishTime());
            itemBean.setChannelId(newsItemBean.getChannelId());
            itemBean.setCoverImg(newsItemBean.getMCoverImg_s());
            ActionRecorder.getInstance().recordPraise(itemBean);
        }
    }

    /**
     * Toggles praise: when the item is not yet praised it first posts count and integral events,
     * reports the action and records it; then it sends add or cancel for articles, or the media
     * add or delete for subscribed items that have a media bean.
     */
    public void onClickPraiseBtn(int position, NewsItemBean newsItemBean) {
        if (ActionGuard.isFastClick()) {
            return;
        }
        // Casts without a type check, so this needs the adapter to be a NewsListAdapter.
        NewsPropertiesBean newsPropertiesBean = ((NewsListAdapter) adapter).getProperties(newsItemBean);
        if (!newsPropertiesBean.isPraise()) {
            EventBus.getDefault().post(new AddCountEvent(newsItemBean.getId(), 0, 2));
            EventBus.getDefault().post(new AddIntegralEvent(newsItemBean.getId(), 0, 2));
            StatisticsReporter.getInstance().reportPraise(newsItemBean.getId(), newsItemBean.getTitle(), newsItemBean.getUrl(), newsItemBean.getChannelId(), newsItemBean.getChannelName());
            ReadRecord itemBean = new ReadRecord();
            itemBean.setId(newsItemBean.getId());
            itemBean.setTitle(newsItemBean.getTitle());
            itemBean.setUrl(newsItemBean.getUrl());
            itemBean.setPublishTime(newsItemBean.getPublishTime());
            itemBean.setChannelId(newsItemBean.getChannelId());
            itemBean.setCoverImg(newsItemBean.getMCoverImg_s());
            ActionRecorder.getInstance().recordPraise(itemBean);
            HashMap<String, String> params = new HashMap<>();
            params.put("id", newsItemBean.getId());
            params.put("title", newsItemBean.getTitle());
            params.put("url", newsItemBean.getUrl());
            params.put("channel_name", newsItemBean.getChannelName());
            AnalyticsTracker.getInstance().trackPraise(params);
        }
        if (newsItemBean.isArticle()) {
            NewsAddPraiseParams params = new NewsAddPraiseParams();
            params.setId(newsItemBean.getId());
            if (newsPropertiesBean.isPraise()) {
                getBaseNewsPresenter().cancelPraise(params);
            } else {
                getBaseNewsPresenter().addPraise(params);
            }
        } else {
            if (newsItemBean.isSubscribe() && newsItemBean.getMediaBean() != null) {
                AddPraiseParams addPraiseParams = new AddPraiseParams();
                // The media praise goes by the media bean's id, not the news item's id.
                addPraiseParams.setContentId(newsItemBean.getMediaBean().getId());
                addPraiseParams.setUserId(UserManager.getInstance().getUserId());
                if (newsPropertiesBean.isPraise()) {
                    getBaseNewsPresenter().mediaDelPraise(addPraiseParams);
                } else {
                    getBaseNewsPresenter().mediaAddPraise(addPraiseParams);
                }
            }
        }
    }

    /**
     * Reports and records the tap and then toggles collect; the reported state is the one the item
     * will have after the tap.
     */
    public void onClickCollectBtn(NewsItemBean newsItemBean) {
        NewsPropertiesBean newsPropertiesBean = ((NewsListAdapter) adapter).getProperties(newsItemBean);
        StatisticsReporter.getInstance().reportCollect(!newsPropertiesBean.isCollected(), newsItemBean.getId(), newsItemBean.getTitle(), newsItemBean.getUrl(), newsItemBean.getChannelId(), newsItemBean.getChannelName());

        HashMap<String, String> params = new HashMap<>();
        params.put("id", newsItemBean.getId());
        params.put("title", newsItemBean.getTitle());
        params.put("url", newsItemBean.getUrl());
        params.put("channel_name", newsItemBean.getChannelName());
        if (newsPropertiesBean.isCollected()) {
            AnalyticsTracker.getInstance().trackCancelCollect(params);
        } else {
            AnalyticsTracker.getInstance().trackCollect(params);
        }

        ReadRecord itemBean = new ReadRecord();
        itemBean.setId(newsItemBean.getId());
        itemBean.setTitle(newsItemBean.getTitle());
        itemBean.setUrl(newsItemBean.getUrl());
        itemBean.setPublishTime(newsItemBean.getPublishTime());
        itemBean.setChannelId(newsItemBean.getChannelId());
        itemBean.setCoverImg(newsItemBean.getMCoverImg_s());
        ActionRecorder.getInstance().recordCollect(itemBean);
        if (newsItemBean.isArticle()) {
            if (newsPropertiesBean.isCollected()) {
                CancelCollectParams cancelCollectParams = new CancelCollectParams();
                cancelCollectParams.setContentIds(newsItemBean.getId());
                getBaseNewsPresenter().cancelCollect(cancelCollectParams);
            } else {
                AddCollectParams addCollectParams = new AddCollectParams();
                addCollectParams.setContentId(newsItemBean.getId());
                getBaseNewsPresenter().addCollect(addCollectParams);
            }
        } else {
            if (newsItemBean.isSubscribe() && newsItemBean.getMediaBean() != null) {
                MediaAddCollectParams mediaAddCollectParams = new MediaAddCollectParams();
                // The media collect carries both the news item id and the media bean's media id.
                mediaAddCollectParams.setContentId(newsItemBean.getId());
                mediaAddCollectParams.setMediaId(newsItemBean.getMediaBean().getMediaId());
                mediaAddCollectParams.setUserId(UserManager.getInstance().getUserId());
                if (newsPropertiesBean.isCollected()) {
                    getBaseNewsPresenter().requestMediaDelCollect(mediaAddCollectParams);
                } else {
                    getBaseNewsPresenter().requestMediaAddCollect(mediaAddCollectParams);
                }
            }
        }
    }

    @Override
    public BaseRecyclerAdapter getRecyclerAdapter() {
        return new NewsListAdapter(context);
    }

    /**
     * Creates the presenter on first call, bound to a new NewsListPresenterView whose callbacks
     * run this fragment's handlers; after onDestroy clears it, a later call would build a fresh
     * one.
     */
    public BaseNewsListFragmentWrapper.Presenter getBaseNewsPresenter() {
        if (baseNewsPresenter == null) {
            baseNewsPresenter = new BaseNewsListFragmentPresenter<>(context, new NewsListPresenterView());
        }
        return baseNewsPresenter;
    }

    /**
     * Hides nestedScrollView; showLoading and showNoContent make it visible again and set the
     * empty view's type.
     */
    public void hideEmptyLayout() {
        viewBinding.nestedScrollView.setVisibility(View.GONE);
    }

    public void showLoading() {
        viewBinding.nestedScrollView.setVisibility(View.VISIBLE);
        // The recommend-only variant shows the plain loading style; all others show the network
        // loading style.
        if (AppVariantConfig.isRecommendOnly()) {
            viewBinding.emptyView.setErrorType(EmptyLayout.PLAIN_LOADING);
        } else {
            viewBinding.emptyView.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
    }

    public void showNoContent() {
        viewBinding.nestedScrollView.setVisibility(View.VISIBLE);
        viewBinding.emptyView.setErrorType(EmptyLayout.NO_CONTENT);
    }

    /**
     * Posted so it runs after the adapter's new data is in place, and only if the shared audio
     * player belongs to this page, matched by the identity hash set in initData.
     */
    public void updateAudioPlayer() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (adapter instanceof NewsListAdapter) {
                    ListAudioPlayer listAudioPlayer = AudioPlayerManager.getInstance().getPlayer();
                    if (listAudioPlayer == null || ((NewsListAdapter) adapter).getPageIdentityHashCode() != listAudioPlayer.getPageIdentityHashCode()) {
                        return;
                    }
                    List<NewsItemBean> newsItemBeans = adapter.getData();
                    if (!newsItemBeans.isEmpty()) {
                        if (isAudioChannel()) {
                            listAudioPlayer.updatePlayList(newsItemBeans, listAudioPlayer.indexOfId(newsItemBeans, listAudioPlayer.getCurrentPositionId()));
                        } else {
                            listAudioPlayer.setVoicePlayList(newsItemBeans);
                        }
                    }
                }
            }
        });
    }

    /**
     * Posted so the jump happens after the list set by a refresh has been applied.
     */
    public void scrollToTop() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * Does nothing in this class; subclasses fetch a page here and pass the result to
     * handleNewsList.
     */
    public void requestNewsList() {

    }

    @Override
    public void onItemClick(BaseRecyclerAdapter<?, ?> adapter, View v, int position) {
        super.onItemClick(adapter, v, position);
        Object bean = adapter.getItem(position);
        if (bean instanceof NewsItemBean) {
            NewsItemBean newsItemBean = (NewsItemBean) bean;
            AudioBean audioBean = new AudioBean();
            if (newsItemBean.getContentType() == 5 || newsItemBean.getContentType() == 15) {
                audioBean.setFromType(2);
            }

            RouteNavigator.openNewsItemWithView(v, context, newsItemBean, audioBean, null);
        }

        if (!(adapter instanceof MultiTypeBaseAdapter)) {
            // Adapters other than MultiTypeBaseAdapter get the clicked row redrawn, with the
            // position passed as the payload.
            adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position, position);
        }
    }

    @Override
    public void itemViewClick(MultiTypeBaseAdapter adapter, View view, int position) {
        NewsItemBean item = (NewsItemBean) adapter.getItemAt(position);
        int id = view.getId();
        if (id == R.id.follow_btn) {
            if (UserManager.getInstance().isLogin()) {
                MediaBean mediaBean = item.getMediaBean();
                if (mediaBean != null) {
                    // The current state is passed so followSubscribe can pick delete or add, and
                    // the report carries the state after the tap.
                    followSubscribe(mediaBean.getMediaId(), mediaBean.getIsSubScribe() == 1);
                    PageInfoFactory.reportResult(mediaBean.getIsSubScribe() != 1, 1, mediaBean.getMediaId());
                }
            } else {
                RouteNavigator.openLogin(activity);
            }
        } else if (id == R.id.tv_praise || id == R.id.praiseLayout) {
            onClickPraiseBtn(position, item);
        } else if (id == R.id.tv_comment || id == R.id.commentLayout) {
            gotoCommentARouter(item);
        } else if (id == R.id.tv_collect || id == R.id.collectLayout) {
            onClickCollectBtn(item);
        } else if (id == R.id.tv_nrr_love) {
            onClickNRRPraiseBtn(position, item);
        }
    }

    /**
     * Opens the news item itself through RouteNavigator.openNewsItem.
     */
    public void gotoCommentARouter(NewsItemBean newsItemBean) {
        RouteNavigator.openNewsItem(context, newsItemBean);
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        requestNewsList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        requestNewsList();
        if (SiteConfig.isFlagSmallCZero() && isRequestSiteInfo) {
            isRequestSiteInfo = false;
            SiteConfig.loadSiteInfo(context, new ResultCallback<RequestSiteInfoResult, Unit>() {
                @Override
                public Unit invoke(RequestSiteInfoResult siteInfoResult) {
                    if (siteInfoResult != null && siteInfoResult.getTopNewsInfo() != null) {
                        boolean isOpen = siteInfoResult.getTopNewsInfo().getEnableSystemSecurityProtection() == 1;
                        // Only a change from the flag read in initData stores the new value and
                        // restarts through the splash route with the advert skipped.
                        if (isOpen != isOpenSafeMode) {
                            SPUtils.putBoolean(context, "KEY_IS_OPEN_SAFE_MODE", isOpen); // 开启、关闭安全模式，重启APP
                            ARouter.getInstance().build("/main/SplashActivity").withTransition(0, R.anim.fade_out)
                                    .withBoolean("KEY_SKIP_ADVERT", true).navigation(getContext(), new RestartNavigationCallback(getContext()));
                        }
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Clears the no-more-data state so the scroll listener can trigger load-more again, then
     * refreshes.
     */
    public void refresh() {
        refreshLayout.setNoMoreData(false);
        onRefresh(refreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        requestNewsList();
    }

    /**
     * 获取新闻的属性列表
     *
     * @param newsList 新闻列表
     */
    public void requestNewsProperties(List<NewsItemBean> newsList) {
        // Returns at once on pages that do not use news properties; otherwise the loaded result is
        // handed to the adapter, which binds counts by item.
        if (!isRequestNewsPropertiesList()) return;
        NewsPropertiesHelper.loadProperties(newsList, new ResultCallback<NewsPropertiesResult, Unit>() {
            @Override
            public Unit invoke(NewsPropertiesResult newsPropertiesResult) {
                if (adapter instanceof NewsListAdapter) {
                    ((NewsListAdapter) adapter).setPropertiesResult(newsPropertiesResult);
                }
                return null;
            }
        });
    }

    /**
     * Delegates to the static check; subclasses can override it to turn property loading on or off
     * for their page.
     */
    public boolean isRequestNewsPropertiesList() {
        if (isRequestNewsProperties()) {
            return true;
        }
        return false;
    }

    /**
     * True when the dark theme, the show-properties variant or any of the S, D, P0 or N site flags
     * is on.
     */
    public static boolean isRequestNewsProperties() {
        if (AppVariantConfig.isThemeDark() || AppVariantConfig.isShowNewsProperties()
                || SiteConfig.isFlagSmallS() || SiteConfig.isFlagSmallD() || SiteConfig.isFlagSmallPZero() || SiteConfig.isFlagSmallN()) {
            return true;
        }
        return false;
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        notifyNewsListVisibility(NewsListAdapter.PAYLOAD_RESUME);
    }

    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
        notifyNewsListVisibility(NewsListAdapter.PAYLOAD_PAUSE);
    }


    @Override
    public void onDestroy() {
        // Destroys the presenter once and clears the field so getBaseNewsPresenter does not return
        // a destroyed instance.
        super.onDestroy();
        if (baseNewsPresenter != null) {
            baseNewsPresenter.destroy();
            baseNewsPresenter = null;
        }
    }

    /**
     * 通知新闻列表的可见性
     *
     * @param payload 刷新可见条目时使用的 payload
     */
    public void notifyNewsListVisibility(int payload) {
        // Waits 100 ms so the layout manager reports settled positions. Example: first 3 and last
        // 7 redraw 5 rows from 3; when nothing is laid out both are -1, giving 1 row from 0.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (!(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                if (!(adapter instanceof NewsListAdapter)) {
                    return;
                }
                NewsListAdapter adapter = (NewsListAdapter) BaseNewsListFragment.this.adapter;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                int itemCount = lastVisiblePosition - firstVisiblePosition + 1;
                adapter.notifyItemRangeChanged(firstVisiblePosition < 0 ? 0 : firstVisiblePosition, itemCount, payload);
            }
        }, 100);
    }

    /**
     * Handles one page of results: on refresh it replaces the list, otherwise it appends, and the
     * refresh layout is finished in every case.
     */
    public void handleNewsList(List<NewsItemBean> list) {
        hideEmptyLayout();
        if (list == null || list.isEmpty()) {
            if (isRefresh) {
                adapter.setList(new ArrayList<NewsItemBean>());
                // The no-content view appears only when the adapter reports no items at all after
                // being cleared.
                if (adapter.getItemCount() == 0) {
                    showNoContent();
                }
            }
        } else {
            // Duplicates are removed from the list itself first, so every later step works on only
            // the new items.
            distinct(list);
            if (isRefresh) {
                adapter.setList(list);
                scrollToTop();
                if (AppVariantConfig.isNewsDetailStyle()) {
                    autoPlayVideo();
                }
            } else {
                adapter.addData(list);
            }
            // These steps receive just this page's items, not the whole adapter list.
            handleSpacialNews(list);
            requestNewsProperties(list);
            updateAudioPlayer();
            exposeStatistic(list);

        }
        finishRefreshLayout();
    }

    /**
     * Reports the page's ids as one JSON-style array string, for example ids a and b give
     * ["a","b"].
     */
    private void exposeStatistic(List<NewsItemBean> list) {
        StringBuilder builder = new StringBuilder("[");
        boolean isFirst = true;
        for (NewsItemBean bean : list) {
            if (isFirst) {
                isFirst = false;
            } else {
                builder.append(",");
            }
            builder.append("\"").append(bean.getId()).append("\"");
        }
        builder.append("]");
        StatisticsManager.getInstance().reportExposure(1, String.valueOf(builder));
    }

    /**
     * Removes from the given list, in place, any item already seen since the last refresh, using
     * the bean's equals and hashCode. Example: page one has A and B and page two has B and C, so
     * page two shrinks to C. The list must support removal.
     */
    public void distinct(List<NewsItemBean> list) {
        if (list == null || list.isEmpty()) return;
        if (newsSets == null) {
            newsSets = new HashSet<>();
        }
        // A refresh starts a new set, so items from the previous refresh can show again.
        if (isRefresh) {
            newsSets.clear();
        }
        Iterator<NewsItemBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            NewsItemBean itemBean = iterator.next();
            if (newsSets.contains(itemBean)) {
                iterator.remove();
            } else {
                newsSets.add(itemBean);
            }
        }
    }

    /**
     * item 播放
     */
    public void autoPlayVideo() {
        // Waits 200 ms so the rows from the new list exist before the visible range is measured
        // and the first visible video is played.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition() - adapter.getHeaderLayoutCount();
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    scrollCalculatorHelper.setVisibleRange(firstVisiblePosition, lastVisiblePosition);
                    scrollCalculatorHelper.playVisible(recyclerView);
                }
            }
        }, 200);
    }

    /**
     * Plays videos only inside the screen band between the top bar and the bottom bar. Example:
     * screen 2000, dimen49 147, status bar 80 and navigation bar 100 give the range 227 to 1753.
     */
    public void addScrollAutoPlayListener() {
        int screenHeigth = CommonUtil.getScreenHeight(context);
        int bottomHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen49) + StatusBarUtils.getNavigationBarHeight(context);
        int topHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen49) + CommonUtil.getStatusBarHeight(context);
        scrollCalculatorHelper = new ScrollAutoPlayHelper(R.id.video_view, topHeight, screenHeigth - bottomHeight);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int firstVisiblePosition, lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more starts only when the refresh layout is idle or being pulled down, the
                // helper reports the end has been reached, and more data is expected.
                if ((refreshLayout.getState() == RefreshState.None
                        || refreshLayout.getState() == RefreshState.PullDownToRefresh)
                        && scrollCalculatorHelper.shouldLoadMore(recyclerView, newState) && !noMoreData) {
                    onLoadMore(refreshLayout);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The visible range given to the helper is recomputed only when the first visible
                // position changes.
                if (layoutManager != null && firstVisiblePosition != layoutManager.findFirstVisibleItemPosition()) {
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition() - adapter.getHeaderLayoutCount();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    scrollCalculatorHelper.setVisibleRange(firstVisiblePosition, lastVisiblePosition);
                }
            }
        });
    }

    /**
     * Redraws the single row whose item id equals the given id; every data item is cast to
     * NewsItemBean.
     */
    public void refreshNewsItem(String commentId) {
        if (adapter instanceof NewsListAdapter) {
            List<Object> mDatas = adapter.getData();
            for (int i = 0; i < mDatas.size(); i++) {
                NewsItemBean itemBean = (NewsItemBean) mDatas.get(i);
                if (TextUtils.equals(itemBean.getId(), commentId)) {
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                    break;
                }
            }
        }
    }

    /**
     * For each reward item in the page, loads its article to set the "nrr" label, then loads all
     * their counts in one call and stores each as a label holding only "num".
     */
    public void handleSpacialNews(List<NewsItemBean> newsList) {
        List<NewsItemBean> nrrList = new ArrayList<>();
        for (int i = 0; i < newsList.size(); i++) {
            NewsItemBean item = newsList.get(i);
            if (item.isNRR()) {
                nrrList.add(item);
                NrrHelper.loadArticle(this, item, new ResultCallback<NewsArticleBean, Void>() {
                    @Override
                    public Void invoke(NewsArticleBean newsArticleBean) {
                        HashMap<String, JsonObject> lables = newsArticleBean.getLables();
                        if (lables != null && lables.containsKey("nrr")) {
                            JsonObject jsonObject = lables.get("nrr");
                            if (adapter instanceof NewsListAdapter) {
                                ((NewsListAdapter) adapter).setNrrLabel(item.getId(), jsonObject);
                            }
                        }
                        return null;
                    }
                });

            }
        }
        if (!nrrList.isEmpty()) {
            // Only ever set to true; onLoginChangedEvent uses it to decide whether reward rows
            // need redrawing.
            hasNrr = true;
            NrrHelper.loadNrrCounts(this, nrrList, new ResultCallback<HashMap<String, String>, Void>() {
                @Override
                public Void invoke(HashMap<String, String> numberMap) {
                    for (NewsItemBean item : nrrList) {
                        // Items without an article bean are skipped, matching
                        // handleNewsPraiseByUser, which edits labels only for items that have one.
                        if (item.getArticleBean() == null) continue;
                        if (numberMap.containsKey(item.getId())) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("num", numberMap.get(item.getId()));
                            if (adapter instanceof NewsListAdapter) {
                                ((NewsListAdapter) adapter).setNrrLabel(item.getId(), jsonObject);
                            }
                        }
                    }
                    // Aims the redraw at the rows just appended, taken as the last newsList.size()
                    // positions of the adapter.
                    adapter.notifyItemRangeChanged(adapter.getItemCount() - newsList.size(), adapter.getItemCount(), NewsListAdapter.PAYLOAD_NRR);
                    return null;
                }
            });
        }
    }

    private boolean hasNrr;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangedEvent(LoginSuccessEvent event) {
        if (event != null) {
            if (adapter instanceof NewsListAdapter && hasNrr) {
                adapter.notifyItemRangeChanged(adapter.getHeaderLayoutCount(), adapter.getItemCount(), NewsListAdapter.PAYLOAD_NRR);
            }
        }
    }

    /**
     * A currently followed media is unfollowed and otherwise followed; the presenter's reply
     * updates the media beans through setFollowState.
     */
    private void followSubscribe(String mediaId, boolean isSubscribe) {
        FollowMediaParams followMediaParams = new FollowMediaParams();
        followMediaParams.setMediaId(mediaId);
        followMediaParams.setUserId(UserManager.getInstance().getUserId());
        if (isSubscribe) {
            getBaseNewsPresenter().delSubscribe(followMediaParams);
        } else {
            getBaseNewsPresenter().addSubscribe(followMediaParams);
        }
    }
}
