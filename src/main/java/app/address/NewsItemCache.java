package app.address;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

/**
 * Hands a list of news items to the page about to open, instead of putting it in the route's
 * extras (a long list would not fit a Bundle). The opener sets it right before navigating
 * ({@link RouteNavigator}); the opened page takes it once in its setup (NewsVideoFragment,
 * ShortVideoListFragment). Taking clears it, so a later page never gets a stale list.
 */
public final class NewsItemCache {

    public static final NewsItemCache INSTANCE = new NewsItemCache();

    private List<NewsItemBean> pending;

    private NewsItemCache() {
    }

    /** Keeps the list (as given, null included) for the next page to take. */
    public synchronized void setPending(List<NewsItemBean> list) {
        pending = list;
    }

    /** The list set last, or null when none is waiting; the cache is empty afterwards. */
    public synchronized List<NewsItemBean> takePending() {
        List<NewsItemBean> list = pending;
        pending = null;
        return list;
    }
}
