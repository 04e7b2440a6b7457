/*
 * Puts up to ten leader news items in front of each regular news page before handing it to the
 * inherited list handling. The leader news is fetched on an IO thread and delivered on the main
 * thread, and the merge runs in that callback, so super.handleNewsList is called only after the
 * request succeeds or fails.
 */
package app.news;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

import app.integral.ConfigResponseTransformer;

import app.integral.NrrHelper;

@Route(path = "/news/fragment/NxwJuJiaoNewsFragment")
public class NxwJuJiaoNewsFragment extends FirstNewsFragment {

    /**
     * 请求领导新闻列表，结果通过回调返回，失败时回调 null
     */
    private void loadLeaderNews(kotlin.jvm.functions.Function1<List<NewsItemBean>, Object> resultCallback) {
        // Requests the news list for code "nxwleadernews", bound to this fragment's lifecycle;
        // onNext passes the result list, which may itself be null.
        NrrHelper.loadNewsByCode("nxwleadernews")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(ConfigResponseTransformer.bindLifecycle(this))
                .subscribe(new io.reactivex.Observer<NewsContentResult>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(NewsContentResult newsContentResult) {
                        resultCallback.invoke(newsContentResult.getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the callback gets null, so the regular page is still shown
                        // without leader items.
                        resultCallback.invoke(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void handleNewsList(List<NewsItemBean> list) {
        // The incoming page is not shown right away; it is shown once the leader news request
        // calls back.
        loadLeaderNews((leaderNewState) -> {
            return mergeLeaderNews(list, leaderNewState);
        });
    }

    private Object mergeLeaderNews(List<NewsItemBean> normal, List<NewsItemBean> leaderNews) {
        // The first min(size, 10) leader items are inserted at the front of the regular list, so
        // 14 leader items put 10 in front; a null or empty leader list leaves the page unchanged.
        if (leaderNews != null && leaderNews.size() > 0) {
            int newNum = Math.min(leaderNews.size(), 10);
            normal.addAll(0, leaderNews.subList(0, newNum));
        }
        super.handleNewsList(normal);
        return null;
    }
}
