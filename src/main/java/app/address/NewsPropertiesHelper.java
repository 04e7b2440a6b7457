/*
 * Fetches article statistics from the news API and hands them back on the main thread.
 * updateVisitCount refreshes one item's visit count, writes it into the item and announces the
 * change on the EventBus. loadProperties picks one of two batch loaders by site variant. Both
 * loaders flatten a list of items into one comma-separated string of "id_type" tokens. Each skips
 * the network when that string is empty and always answers the Kotlin callback, with an empty
 * NewsPropertiesResult on failure. Network work runs on the RxJava io scheduler, and results are
 * delivered on the Android main thread.
 */
package app.address;

import android.text.TextUtils;

import io.reactivex.functions.Function;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.events.ReadCountEvent;
import com.dravator.basic.dao.model.params.IdParam;
import com.dravator.basic.dao.model.params.news.NewsPropertiesParams;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

import app.api.NewsApiService;

import app.integral.AppVariantConfig;

import app.integral.SiteConfig;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

/**
 * 新闻属性的请求工具类。
 */
public class NewsPropertiesHelper {

    /** 手动更新文章阅读量 */
    public static void updateVisitCount(final NewsItemBean item) {
        // The request is made only when AppVariantConfig.isThemeDark() is true; otherwise the
        // method returns without touching the item.
        if (!AppVariantConfig.isThemeDark()) {
            return;
        }
        io.reactivex.Observable<NewsPropertiesBean> observable;
        // Subscribed items query the dedicated read-count endpoint with the item id. Other items
        // query the general one.
        if (item.isSubscribe()) {
            observable = RetrofitManager.getInstance().create(NewsApiService.class)
                    .getMpReadCount(new IdParam(item.getId()).getMapNotNull());
        } else {
            String contentId = item.getId();
            // For content type 6 the count is looked up by contentId rather than the item's own
            // id, the same rule the batch loader uses.
            if (item.getContentType() == 6) {
                contentId = item.getContentId();
            }
            observable = RetrofitManager.getInstance().create(NewsApiService.class)
                    .getReadCount(new IdParam(contentId).getMapNotNull());
        }
        // Subscription happens on the io scheduler and the observer runs on the main thread, so
        // the item is mutated on the main thread.
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<NewsPropertiesBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(NewsPropertiesBean bean) {
                        // The item passed in is changed in place, and the event carries that same
                        // object so listeners can redraw it.
                        item.setVisitCount(bean.getVisitCount());
                        EventBus.getDefault().post(new ReadCountEvent(item));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only logged; the item keeps its old count and no
                        // event is posted.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Variant sites use the simpler id list and the read-count endpoint. Other sites skip ads and
     * live links, expand more card types and use the statistics endpoint.
     */
    public static void loadProperties(List<NewsItemBean> items, Function1<NewsPropertiesResult, kotlin.Unit> callback) {
        if (SiteConfig.isVariantSite()) {
            loadPropertiesSimple(items, callback);
        } else {
            loadPropertiesWithCovers(items, callback);
        }
    }


    public static void loadPropertiesWithCovers(List<NewsItemBean> items, Function1<NewsPropertiesResult, kotlin.Unit> callback) {

        // A null list becomes an empty list, so the chain still runs and ends with an empty result
        // passed to the callback.
        io.reactivex.Observable.just(items == null ? new ArrayList<NewsItemBean>() : items)
                .map(new Function<List<NewsItemBean>, NewsPropertiesParams>() {


                    @Override
                    public NewsPropertiesParams apply(List<NewsItemBean> items) throws Exception {
                        StringBuilder ids = new StringBuilder();
                        for (NewsItemBean item : items) {
                            // Adverts, activity articles and new-style live links add nothing to
                            // the request, so they get no statistics in the result.
                            if (item.isAdvert() || item.isActivityArticle()) {
                                continue;
                            }
                            if (item.isNewLiveLink()) {
                                continue;
                            }
                            int contentType = item.getContentType();
                            // 类型为 6 时使用 contentId
                            String contentId = contentType == 6 ? item.getContentId() : item.getId();
                            // Each token is "contentId_contentType," with a trailing comma. For
                            // example, item id "a" of type 1, then a type-6 topic with contentId
                            // "c" whose style-1 cover list holds "x" of type 1, build
                            // "a_1,c_6,x_1,".
                            ids.append(contentId)
                                    .append('_')
                                    .append(contentType)
                                    .append(',');

                            // A type-6 topic with cover style 1 and a non-empty cover list also
                            // requests each cover's own id and type, so the covers shown inside it
                            // get counts too.
                            if (contentType == 6
                                    && item.getTopicBean() != null
                                    && item.getTopicBean().getCoverList() != null && !item.getTopicBean().getCoverList().isEmpty()
                                    && item.getTopicBean().getCoverStyle() == 1) {
                                for (NewsItemBean coverItem : item.getTopicBean().getCoverList()) {
                                    ids.append(coverItem.getId())
                                            .append('_')
                                            .append(coverItem.getContentType())
                                            .append(',');
                                }
                            } else if (contentType == 20
                                    && item.getStyleCardBean() != null
                                    && item.getStyleCardBean().getCardType() == 3
                                    && item.getStyleCardBean().getContentList() != null
                                    && !item.getStyleCardBean().getContentList().isEmpty()) {
                                for (NewsItemBean coverItem : item.getStyleCardBean().getContentList()) {
                                    ids.append(coverItem.getId())
                                            .append('_')
                                            .append(coverItem.getContentType())
                                            .append(',');
                                }
                            }
                        }
                        String idList = ids.toString();
                        // Drops the final comma, so "a_1,c_6,x_1," becomes "a_1,c_6,x_1". An empty
                        // builder is left as the empty string.
                        if (ids.length() > 0) {
                            // 去除最后一个逗号
                            idList = ids.substring(0, ids.length() - 1);
                        }
                        NewsPropertiesParams params = new NewsPropertiesParams();
                        params.setContentIds(idList);
                        return params;
                    }
                })
                .flatMap(new Function<NewsPropertiesParams, io.reactivex.ObservableSource<NewsPropertiesResult>>() {

                    @Override
                    public io.reactivex.ObservableSource<NewsPropertiesResult> apply(NewsPropertiesParams params) throws Exception {
                        // When every item was skipped, or the list was empty, no request is sent
                        // and an empty result is emitted straight away.
                        if (TextUtils.isEmpty(params.getContentIds())) {
                            return io.reactivex.Observable.just(new NewsPropertiesResult());
                        } else {
                            return RetrofitManager.getInstance().create(NewsApiService.class)
                                    .getStatisticsCountBatch(params.getMapNotNull());
                        }
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<NewsPropertiesResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(NewsPropertiesResult result) {
                        callback.invoke(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The callback is still invoked on failure, with an empty result, so a
                        // caller waiting on it is not left hanging.
                        e.printStackTrace();
                        callback.invoke(new NewsPropertiesResult());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    /**
     * Differs from loadPropertiesWithCovers: no item is skipped, and the item's own id is used
     * even for type 6. Only type-6 topic covers are expanded, and the read-count batch endpoint is
     * called.
     */
    public static void loadPropertiesSimple(List<NewsItemBean> items, Function1<NewsPropertiesResult, kotlin.Unit> callback) {

        io.reactivex.Observable.just(items == null ? new ArrayList<NewsItemBean>() : items)
                .map(new Function<List<NewsItemBean>, NewsPropertiesParams>() {

                    @Override
                    public NewsPropertiesParams apply(List<NewsItemBean> items) throws Exception {
                        StringBuilder ids = new StringBuilder();
                        // Every item is added, adverts and live links included, as "id_type,".
                        for (NewsItemBean item : items) {
                            ids.append(item.getId())
                                    .append('_')
                                    .append(item.getContentType())
                                    .append(',');
                            if (item.getContentType() == 6
                                    && item.getTopicBean() != null
                                    && item.getTopicBean().getCoverList() != null && !item.getTopicBean().getCoverList().isEmpty()
                                    && item.getTopicBean().getCoverStyle() == 1) {
                                for (NewsItemBean coverItem : item.getTopicBean().getCoverList()) {
                                    ids.append(coverItem.getId())
                                            .append('_')
                                            .append(coverItem.getContentType())
                                            .append(',');
                                }
                            }
                        }
                        String idList = ids.toString();
                        // Removes the trailing comma, as in the other loader.
                        if (ids.length() > 0) {
                            // 去除最后一个逗号
                            idList = ids.substring(0, ids.length() - 1);
                        }
                        NewsPropertiesParams params = new NewsPropertiesParams();
                        params.setContentIds(idList);
                        return params;
                    }
                })
                .flatMap(new Function<NewsPropertiesParams, io.reactivex.ObservableSource<NewsPropertiesResult>>() {

                    @Override
                    public io.reactivex.ObservableSource<NewsPropertiesResult> apply(NewsPropertiesParams params) throws Exception {
                        // An empty id string means nothing to ask for, so an empty result is
                        // returned without a request.
                        if (TextUtils.isEmpty(params.getContentIds())) {
                            return io.reactivex.Observable.just(new NewsPropertiesResult());
                        } else {
                            return RetrofitManager.getInstance().create(NewsApiService.class)
                                    .getReadCountBatch(params.getMapNotNull());
                        }
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<NewsPropertiesResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(NewsPropertiesResult result) {
                        callback.invoke(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged and turned into an empty result for the callback.
                        e.printStackTrace();
                        callback.invoke(new NewsPropertiesResult());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


}
