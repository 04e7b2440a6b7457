package app.integral;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

import app.api.NewsApiService;
import functions.ResultCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * NRR items of news lists: their article (with its "nrr" label) and their counts. Results reach
 * the callback on the main thread, and only while the asking fragment is still added.
 */
public final class NrrHelper {

    private NrrHelper() {
    }

    /** The page asking (a fragment) is still shown; other owners always count as alive. */
    private static boolean isAlive(Object owner) {
        return !(owner instanceof Fragment) || ((Fragment) owner).isAdded();
    }

    /**
     * The item's article: the one it carries, else the article JSON at the item's url
     * (NewsApiService.getNewsArticle); the loaded article is set on the item. Failures are dropped.
     */
    public static void loadArticle(final Object fragment, final NewsItemBean item, final ResultCallback<NewsArticleBean, Void> callback) {
        if (item == null) {
            return;
        }
        if (item.getArticleBean() != null) {
            callback.invoke(item.getArticleBean());
            return;
        }
        if (TextUtils.isEmpty(item.getUrl())) {
            return;
        }
        RetrofitManager.getInstance().create(NewsApiService.class)
                .getNewsArticle(item.getUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(article -> {
                    item.setArticleBean(article);
                    if (isAlive(fragment)) {
                        callback.invoke(article);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Count per item id, read from the "num" of each item's "nrr" article label; items without
     * one are left out.
     */
    public static void loadNrrCounts(Object fragment, List<NewsItemBean> items, ResultCallback<HashMap<String, String>, Void> callback) {
        HashMap<String, String> counts = new HashMap<>();
        if (items != null) {
            for (NewsItemBean item : items) {
                NewsArticleBean article = item == null ? null : item.getArticleBean();
                if (article == null || article.getLables() == null) {
                    continue;
                }
                JsonObject label = article.getLables().get("nrr");
                JsonElement num = label == null ? null : label.get("num");
                if (num != null && !num.isJsonNull()) {
                    counts.put(item.getId(), num.getAsString());
                }
            }
        }
        if (isAlive(fragment)) {
            callback.invoke(counts);
        }
    }

    /**
     * The news list of the channel with that code (alias): its json/channel/&lt;code&gt;/list.json,
     * read by NewsResponseParser; an empty result when the file holds none.
     */
    public static io.reactivex.Observable<com.dravator.basic.dao.model.response.news.NewsContentResult> loadNewsByCode(String code) {
        return RetrofitManager.getInstance().create(NewsApiService.class)
                .fetchBaseUrlBodyRx(String.format("https://app-new.channel.example/json/channel/%s/list.json", code))
                .map(body -> {
                    com.dravator.basic.dao.model.response.news.NewsContentResult result = NewsResponseParser.parseNewsContent(body);
                    return result != null ? result : new com.dravator.basic.dao.model.response.news.NewsContentResult();
                });
    }

    /**
     * {@link #loadNewsByCode} answered on the main thread while the asking fragment is still added;
     * a failed request answers an empty result.
     */
    public static void fetchNewsByCode(final Object fragment, String code,
                                       final kotlin.jvm.functions.Function1<com.dravator.basic.dao.model.response.news.NewsContentResult, kotlin.Unit> callback) {
        loadNewsByCode(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (isAlive(fragment)) {
                        callback.invoke(result);
                    }
                }, error -> {
                    error.printStackTrace();
                    if (isAlive(fragment)) {
                        callback.invoke(new com.dravator.basic.dao.model.response.news.NewsContentResult());
                    }
                });
    }
}
