/*
 * Checks whether a URL responds by sending a HEAD request with 2000 ms connect and read timeouts,
 * and counts status codes from 100 to 399 as available. The async variant runs that blocking check
 * on the RxJava io scheduler and delivers the result to the callback on the Android main thread.
 */
package app.address;

import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * URL 可用性检测工具类
 */
public class UrlUtils {

    /**
     * 同步检测 URL 可用性
     * @param urlString 要检测的 URL
     * @return true-可用，false-不可用
     */
    public static Boolean checkUrlAvailable(String urlString) {
        try {
            // A malformed or null URL string, or a non-HTTP scheme that fails the cast below, ends
            // in the outer catch and yields false.
            URL url = new URL(urlString);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setUseCaches(false);
            // 设置是否允许重定向
            connection.setInstanceFollowRedirects(true);

            // 设置超时时间
            int timeOut = 2000;
            connection.setConnectTimeout(timeOut);
            connection.setReadTimeout(timeOut);
            // HEAD asks only for headers, so no response body is transferred.
            connection.setRequestMethod("HEAD");

            try {
                connection.connect();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            int responseCode = connection.getResponseCode();
            // For example, 200 or an unfollowed 302 counts as available, while 404 and 500 give
            // false.
            return (responseCode >= 100 && responseCode < 400);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 异步检测 URL 可用性
     * @param urlString 要检测的 URL
     * @param callback 检测结果回调
     */
    public static void checkUrlAsync(String urlString, UrlCallback callback) {
        // checkUrlAvailable catches its own exceptions, so a normal run emits exactly one value.
        // Any stream error is still reported to the callback as false.
        Observable.just(urlString)
                .map(UrlUtils::checkUrlAvailable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        callback.onResult(aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onResult(false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * URL 检测回调
     */
    public interface UrlCallback {
        /**
         * 检测结果回调
         * @param available true-可用，false-不可用
         */
        void onResult(boolean available);
    }
}
