/*
 * Drives a vertical video feed whose rows use one of three holder types, and carries the settings
 * and callbacks those holders read. getItemType picks the holder from the source and the item's
 * content type. onBindViewHolder may switch praise off in the item's data before binding, and
 * applyPraise updates praise on objects stored in itemMap by id. PlayerListener carries events
 * from the players back to the page: the core callbacks are abstract and the button callbacks
 * forward into them by default.
 */
package app.news.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.DgTdLiveVideoHolder;
import com.dravator.basic.core.holder.MediaVerticalVideoHolder;
import com.dravator.basic.core.holder.NormalVerticalVideoHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.widget.media.XYVerticalPlayer;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import java.util.HashMap;

public class VideoFeedAdapter extends MultiItemRecyclerAdapter<NewsItemBean, XYBaseViewHolder> {

    public PlayerListener playerListener;
    /**
     * Null until setSource is called, which leaves getItemType choosing by content type.
     */
    public String source;
    /**
     * Maps item ids to the objects applyPraise updates; only MediaBean and ArticleDetailResult
     * values are acted on.
     */
    public HashMap<String, Object> itemMap;
    public boolean isShowPraise;
    public boolean isAutoPlay;
    // 为 false 时，绑定前关闭条目的点赞
    public boolean keepPraise;

    public VideoFeedAdapter(Context context, HashMap<String, Object> itemMap, boolean isShowPraise, boolean isAutoPlay) {
        super(context);
        this.itemMap = itemMap;
        this.isShowPraise = isShowPraise;
        this.isAutoPlay = isAutoPlay;
        registerItemType(1, R.layout.item_short_video, MediaVerticalVideoHolder.class);
        registerItemType(2, R.layout.item_short_video, NormalVerticalVideoHolder.class);
        registerItemType(3, R.layout.item_dg_td_live, DgTdLiveVideoHolder.class);
    }

    @Override
    public void onBindViewHolder(XYBaseViewHolder holder, int position) {
        // keepPraise starts false, so unless it is set, every bind writes openPraise 0 onto the
        // item's data. Subscribe items are changed through their MediaBean and others through
        // their article bean, and a missing bean is skipped. The change stays on the item after
        // its row scrolls away.
        if (!keepPraise) {
            NewsItemBean item = getItem(position);
            if (item.isSubscribe()) {
                MediaBean mediaBean = item.getMediaBean();
                if (mediaBean != null) {
                    mediaBean.setOpenPraise(0);
                }
            } else {
                NewsArticleBean articleBean = item.getArticleBean();
                if (articleBean != null) {
                    articleBean.setOpenPraise(0);
                }
            }
        }
        // super runs after the change, so the holder reads the updated flag.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public String getItemKey(NewsItemBean item) {
        return item.getId();
    }

    @Override
    public int getItemType(NewsItemBean item) {
        // The source check comes first, so with this source every item is type 3 whatever its
        // content type.
        if (TextUtils.equals(source, "dgzhubotandian")) {
            return 3;
        }
        if (NewsItemBean.isSubscribe(item.getContentType())) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public BaseItemHolder getHolder(int viewType, String key) {
        BaseItemHolder holder = super.getHolder(viewType, key);
        return holder;
    }


    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    public boolean isShowPraise() {
        return isShowPraise;
    }

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Returns what addPraise returns on the stored object. It returns 0 when itemMap is null, has
     * no entry for id, or holds a value of another type.
     */
    public int applyPraise(String id, boolean isPraise) {
        if (itemMap != null && itemMap.containsKey(id)) {
            Object o = itemMap.get(id);
            if (o instanceof MediaBean) {
                MediaBean mediaBean = (MediaBean) o;
                return mediaBean.addPraise(isPraise);
            } else if (o instanceof ArticleDetailResult) {
                ArticleDetailResult articleDetailResult = (ArticleDetailResult) o;
                return articleDetailResult.addPraise(isPraise);
            }
        }
        return 0;
    }

    public PlayerListener getPlayerListener() {
        return playerListener;
    }

    /**
     * Returns the same listener as getPlayerListener.
     */
    public PlayerListener getActionListener() {
        return playerListener;
    }

    /** The third constructor flag: the players show the channel-home button. */
    public boolean getShowChannelHomeBtn() {
        return isShowPraise;
    }

    /** The fourth constructor flag: the players show the already-praised-videos button. */
    public boolean getShowAlreadyPraiseBtn() {
        return isAutoPlay;
    }

    public HashMap<String, Object> getItemMap() {
        return itemMap;
    }

    /**
     * Implementers must supply the abstract callbacks. onAttached, onDetached, onPlayStart(int)
     * and onPlayEnd have empty default bodies.
     */
    public interface PlayerListener {

        void onPlayerReady(String id, XYVerticalPlayer player);

        default void onAttached(int position) {

        }

        default void onDetached(int position) {

        }

        void onProgress(int position, long progress);

        void onBuffering(int position);

        void onPause(int position);

        void onResume(int position);

        void onSeek(long time, int position);

        void onError(int errorCode);

        void startTracking();

        void stopTracking();

        default void onPlayStart(int position) {
        }

        default void onPlayEnd(int position) {
        }

        // The players' button callbacks, each handed to the callback the list page implements for it.

        default void onSeekTo(long time, int position) {
            onSeek(time, position);
        }

        default void onPlayToggle(String id, XYVerticalPlayer player) {
            onPlayerReady(id, player);
        }

        /**
         * Overloads onPlayStart(int) by its parameters and, unlike that overload, forwards to
         * onPlayerReady.
         */
        default void onPlayStart(String id, XYVerticalPlayer player) {
            onPlayerReady(id, player);
        }

        default void onMediaClick(int position, long progress) {
            onProgress(position, progress);
        }

        default void onShareClick(int position) {
            onBuffering(position);
        }

        default void onPraiseClick(int position) {
            onPause(position);
        }

        default void onAlreadyPraiseClick(int position) {
            // onPlayStart(int) is empty by default, so unless it is overridden an already-praised
            // click does nothing. onChannelHomeClick likewise ends in the empty onPlayEnd.
            onPlayStart(position);
        }

        default void onBackClick(int position) {
            onResume(position);
        }

        default void onChannelHomeClick(int position) {
            onPlayEnd(position);
        }

        default void onFollowClick(int position) {
            // onError receives the position in its errorCode parameter.
            onError(position);
        }
    }

}
