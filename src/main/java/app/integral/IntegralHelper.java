/*
 * Reports user activity to several backend endpoints and awards points for content tasks. Event
 * tracking goes through trackEvent, which initializes the shared XYCloudCountManager on first use,
 * chooses its API paths by coin API site flag, and installs a unique id request that exchanges the
 * login for signed parameters. Point tasks flow through addIntegral: read and video codes wait
 * five seconds, buildTaskParam maps the code to a numeric task id, buildSignedRequest signs and
 * posts it, and the subscriber caches each response per task id and announces positive awards with
 * UpdateIntegralEvent. The resource access, app id, daily living, device id and service visit
 * reports send one-off requests and discard the responses.
 */
package app.integral;

import android.content.Context;
import android.text.TextUtils;

import app.address.DateUtils2;
import config.DeviceInfo;
import app.api.DailyLivingApi;
import app.api.IntegralLoginApi;
import app.api.NewsApiService;
import app.api.ReportApi;
import app.common.ToastUtils2;
import app.data.LocalDataManager;
import app.ecard.UrlConfig;
import org.greenrobot.eventbus.EventBus;
import user.UserManager;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.BaseResponse3;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.events.UpdateIntegralEvent;
import com.dravator.basic.dao.model.others.O2OLoginExchangeData;
import com.dravator.basic.dao.model.others.O2OLoginExchangeResponse;
import com.dravator.basic.dao.model.others.O2OLoginParams;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.main.DailyLivingParams;
import com.dravator.basic.dao.model.params.main.ReportResourceAccessParams;
import com.dravator.basic.dao.model.params.main.ServiceVisitRecordParams;
import com.dravator.basic.dao.model.params.news.AddIntegralHZParam;
import com.dravator.basic.dao.model.params.news.AddIntegralParam;
import com.dravator.basic.dao.model.response.news.AddIntegralHZResponse;
import com.dravator.client.count.UniqueIdCallback;
import com.dravator.client.count.UniqueIdRequest;
import com.dravator.client.count.XYCloudCountManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class IntegralHelper {
    /**
     * Content ids passed to registerContentId; null until the first registration. On sites without
     * the first or second coin API, trackContentAction reports only ids found here.
     */
    public static HashSet<String> contentIds;

    /**
     * Sends one event through the shared manager, initializing it first if needed. When either
     * credential is empty it returns before touching the manager, so nothing is sent and the
     * manager stays uninitialized. A null params map is replaced by a new one; a caller's map is
     * modified in place with userId and possibly eventType.
     */
    public static void trackEvent(String eventType, HashMap<String, String> params) {
        String appId = AppVariantConfig.getAppSecretPrimary();
        String appKey = AppVariantConfig.getAppKey();
        // Both hosts share the configured domain name and differ only in their subdomain prefix;
        // they are built before the credential check even when it returns early.
        String ryDomain = "https://ryapi." + AppVariantConfig.getDomainName() + "/";
        String apiDomain = "https://mkapi." + AppVariantConfig.getDomainName() + "/";
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey))
            return;

        XYCloudCountManager manager = XYCloudCountManager.INSTANCE;
        // Initialization runs only while the manager reports it is not initialized, so hosts,
        // paths and the unique id request are in place before the first onEvent call.
        if (!manager.isInit()) {
            manager.init(BaseApplication.instance(), appId, appKey);
            manager.initApiHost(ryDomain, apiDomain);
            manager.setDebug(false);

            // The V3 check comes first, so a site flagged for several coin API versions gets the
            // V3 paths; a site with none of the three flags gets no initApiPath call at all.
            if (SiteConfig.isCoinApiV3Site()) {
                manager.initApiPath("newCoinApi3/clapi/sdk/init", "newCoinLog3/sdk/log/acceptLog", "newCoinLog3/sdk/log/shop/acceptLog");
            } else if (SiteConfig.isCoinApiSite()) {
                manager.initApiPath("newCoinApi/clapi/sdk/init", "newCoinLog/sdk/log/acceptLog", "newCoinLog/sdk/log/shop/acceptLog");
            } else if (SiteConfig.isCoinApiV2Site()) {
                manager.initApiPath("newCoinApi2/clapi/sdk/init", "newCoinLog2/sdk/log/acceptLog", "newCoinLog2/sdk/log/shop/acceptLog");
            }
            initUniqueIdRequest();
        }

        if (params == null) {
            params = new HashMap<>();
        }
        params.put("userId", UserManager.getInstance().getUserId());
        // Every V2 event is tagged shop; on other sites the tag is added only when no contentId
        // was given. Example: trackVideoView passes only goodsId and is tagged shop, while content
        // events from trackContentAction carry no eventType key.
        if (SiteConfig.isCoinApiV2Site()) {
            params.put("eventType", "shop");
        } else if (!params.containsKey("contentId")) {
            params.put("eventType", "shop");
        }

        manager.onEvent(eventType, params);
    }

    /**
     * Alias that forwards to trackEvent with identical behavior.
     */
    public static void reportEvent(String eventType, HashMap<String, String> params) { trackEvent(eventType, params); }

    /**
     * Translates app action names into tracking event names and reports them with the content id.
     * Example: praise becomes support, read becomes visit, share and comment pass unchanged.
     * eventType must not be null, since a switch on a null String throws NullPointerException.
     */
    public static void trackContentAction(String eventType, String contentId) {
        // With no registrations the set is null, so every call on these sites returns here.
        if (!SiteConfig.isCoinApiSite() && !SiteConfig.isCoinApiV2Site()) {
            if (contentIds == null || !contentIds.contains(contentId))
                return;
        }

        switch (eventType) {
            case "praise":
                eventType = "support";
                break;
            case "read":
                eventType = "visit";
                break;
            case "share":
            case "comment":
                break;
            // Any other action name is dropped without reporting.
            default:
                return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("contentId", contentId);
        trackEvent(eventType, params);
    }

    /**
     * Reports a video view keyed by goodsId; with no contentId present, trackEvent tags it shop.
     */
    public static void trackVideoView(String goodsId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId);
        trackEvent("view_video", params);
    }

    /**
     * Creates the set on first use; duplicate ids are absorbed by the set.
     */
    public static void registerContentId(String contentId) {
        if (contentIds == null) {
            contentIds = new HashSet<>();
        }
        contentIds.add(contentId);
    }

    /**
     * Installs the hook the manager calls when it needs a user identity; the hook exchanges the
     * login for a timestamp and parameters and hands them to callback.onCall.
     */
    public static void initUniqueIdRequest() {
        XYCloudCountManager.INSTANCE.setUniqueIdRequest(new UniqueIdRequest() {
            @Override
            public void onRequest(UniqueIdCallback callback) {
                // When no user is logged in the callback is never called for this request.
                if (!UserManager.getInstance().isLogin())
                    return;

                O2OLoginParams params = new O2OLoginParams();
                params.setAppKey(AppVariantConfig.getAppSecretPrimary());
                params.setApplication("integralshop");
                params.setRyredirect("https://activity." + AppVariantConfig.getDomainName() +
                        "/statics/earn-coins-h5/#/?appId=" + AppVariantConfig.getAppIdPrimary());

                // Both subscription and delivery stay on the IO scheduler, so callback.onCall runs
                // off the main thread.
                RetrofitManager.getInstance().create(IntegralLoginApi.class).login(params.getMap())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Observer<O2OLoginExchangeResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(O2OLoginExchangeResponse response) {
                                // A null or unsuccessful response, a null message, or an error
                                // leaves the callback uncalled.
                                if (response == null || !response.isSuccess())
                                    return;

                                O2OLoginExchangeData data = response.getMsg();
                                if (data != null) {
                                    callback.onCall(data.getTimeStamp(), data.getParams());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
    }

    // Maps the action code to its task id; unknown codes map to 0
    public static AddIntegralHZParam buildTaskParam(AddIntegralParam params) {
        // objectId copies the content id for every code, including login, which buildSignedRequest
        // later leaves out of the signed string.
        AddIntegralHZParam result = new AddIntegralHZParam();
        result.setObjectId(params.getContentId());

        int taskId = 0;
        // getCode must not be null, or the switch throws NullPointerException. Example: share
        // gives task id 5, hzVideo gives 3, and an unlisted code keeps 0.
        switch (params.getCode()) {
            case "login":
                taskId = 1;
                break;
            case "read":
                taskId = 2;
                break;
            case "hzVideo":
                taskId = 3;
                break;
            case "follow":
                taskId = 4;
                break;
            case "share":
                taskId = 5;
                break;
            case "comment":
                taskId = 6;
                break;
            case "hzCollect":
                taskId = 7;
                break;
        }
        result.setTaskId(taskId);
        return result;
    }

    /**
     * Posts a resource access record and discards both the result and any error; the returned
     * Disposable lets a caller cancel the request.
     */
    public static Disposable reportResourceAccess(String contentId,
                                                  String resourceUrl) {
        ReportResourceAccessParams params = new ReportResourceAccessParams();
        params.setContentId(contentId);
        params.setResourceUrl(resourceUrl);

        return RetrofitManager.getInstance().create(ReportApi.class).postResourceAccess(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(result -> {
                }, error -> {
                });
    }

    /**
     * Returns null when either argument is empty, so callers must check for null. Disposing the
     * returned handle before five seconds pass prevents the report.
     */
    public static Disposable reportVideoAccessDelayed(String contentId, String resourceUrl) {
        if (TextUtils.isEmpty(contentId) || TextUtils.isEmpty(resourceUrl))
            return null;

        // The map step starts the report and emits its Disposable, which the subscriber ignores,
        // so once the timer fires the inner request can no longer be cancelled through the
        // returned handle.
        return Observable.timer(5, TimeUnit.SECONDS)
                .map(delay -> reportResourceAccess(contentId, resourceUrl))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(disposable -> {

                }, error -> {

                });
    }

    /**
     * Writes the signature into param and returns the POST to the finish-task url without
     * subscribing; nothing is sent until the caller subscribes.
     */
    public static Observable<BaseResponse3<AddIntegralHZResponse>> buildSignedRequest(AddIntegralHZParam param) {
        // The login task is signed without an objectId
        StringBuilder buffer = new StringBuilder();
        // Example: task id 5, object id abc and time stamp 123 give
        // objectId=abc&taskId=5&timeStamp=123, while task id 1 gives taskId=1&timeStamp=123.
        if (param.getTaskId() != 1) {
            buffer.append("objectId=").append(param.getObjectId()).append("&");
        }
        buffer.append("taskId=").append(param.getTaskId()).append("&");
        buffer.append("timeStamp=").append(param.getTimeStamp());

        // If signing throws, the stack trace is printed and sign is set to null; the request is
        // still built with that null sign.
        String signStr = null;
        RsaSigner signer = new RsaSigner();
        signer.setKey("RSA_PRIVATE_KEY_PLACEHOLDER");
        try {
            signStr = signer.sign(buffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        param.setSign(signStr);

        IntegralService service = RetrofitManager.getInstance().create(IntegralService.class);
        return service.postIntegral(UrlConfig.INSTANCE.getFinishTaskUrl(), param);
    }

    /**
     * Records a use of appId by the current user, starting from the fields of a fresh BaseParam
     * map; the response is ignored and errors are only printed.
     */
    public static void reportAppId(String appId) {
        HashMap<String, String> params = new BaseParam().getMap();
        params.put("appId", appId);
        params.put("userId", UserManager.getInstance().getUserId());

        RetrofitManager.getInstance()
                .create(NewsApiService.class)
                .saveUserCommonServiceStats(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Does nothing unless the site has daily living enabled and both the user id and LivingName
     * are non-empty; the response and errors are ignored.
     */
    public static void reportDailyLiving(String LivingName) {
        if (!SiteConfig.isDailyLivingSite() ||
                TextUtils.isEmpty(UserManager.getInstance().getUserId())||
                TextUtils.isEmpty(LivingName))
            return;
        DailyLivingParams params = new DailyLivingParams(LivingName);
        RetrofitManager.getInstance()
                .create(ReportApi.class)
                .postDailyLiving(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the same activityName and m2oId body to two endpoints independently: the finish-task
     * serve url, whose award updates the score and shows a toast, and the king kong clicks url,
     * whose response is ignored. Requires the HZ integral site flag and a logged-in user.
     */
    public static void addActivityIntegral(String activityName) {
        if (!SiteConfig.isHzIntegralSite())
            return;
        if (!UserManager.getInstance().isLogin())
            return;

        HashMap<String, String> params = new HashMap<>();
        params.put("activityName", activityName);
        // getUserInfo is dereferenced directly, so it must be non-null whenever isLogin is true.
        params.put("m2oId", UserManager.getInstance().getUserInfo().getM2oId());

        IntegralService service = RetrofitManager.getInstance().create(IntegralService.class);
        service.postActivityIntegral(UrlConfig.INSTANCE.getFinishTaskServeUrl(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse3<AddIntegralHZResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse3<AddIntegralHZResponse> response) {
                        if (response.isSuccess()) {
                            AddIntegralHZResponse data = response.getData();
                            // Only an award with positive addScore notifies listeners and shows
                            // the message; a zero award stays silent.
                            if (data != null && data.getAddScore() > 0) {
                                EventBus.getDefault().post(new UpdateIntegralEvent(data.getAvailableScore()));
                                ToastUtils2.show(data.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        RetrofitManager.getInstance().create(IntegralService.class)
                .postActivityIntegral(UrlConfig.INSTANCE.getKingKongClicksUrl(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse3<AddIntegralHZResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse3<AddIntegralHZResponse> addIntegralHZResponseBaseResponse) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * On sites without the HZ integral flag only hzVideo does anything: it schedules the delayed
     * resource report and returns that handle, while other codes return null. On integral sites
     * the returned Disposable covers the delay, mapping, request and the subscriber below.
     */
    public static Disposable addIntegral(Context context, AddIntegralParam params, String resourceUrl) {
        if (!SiteConfig.isHzIntegralSite()) {
            if (TextUtils.equals("hzVideo", params.getCode()))
                return reportVideoAccessDelayed(params.getContentId(), resourceUrl);

            return null;
        }

        // One-element array so the task id set in the flatMap can be read by the subscriber, which
        // only receives the response.
        final int[] taskId = {0};
        return Observable.just(params)
                // Reading and video tasks are only counted after a 5 second delay
                .flatMap((Function<AddIntegralParam, ObservableSource<AddIntegralParam>>) (params1) -> {
                    if (TextUtils.equals("read", params1.getCode()) ||
                            TextUtils.equals("hzVideo", params1.getCode())) {
                        return Observable.timer(5, TimeUnit.SECONDS)
                                .map(delay -> params1);
                    }
                    return Observable.just(params1);
                })
                .map(new Function<AddIntegralParam, AddIntegralHZParam>() {
                    @Override
                    public AddIntegralHZParam apply(AddIntegralParam params) throws Exception {
                        // Resource access is reported for every code here, with a null resourceUrl
                        // when called from addReadIntegral; its Disposable is dropped, so
                        // disposing addIntegral's result does not cancel it.
                        reportResourceAccess(params.getContentId(), resourceUrl);
                        return buildTaskParam(params);
                    }
                })
                .flatMap(new Function<AddIntegralHZParam, ObservableSource<BaseResponse3<AddIntegralHZResponse>>>() {
                    @Override
                    public ObservableSource<BaseResponse3<AddIntegralHZResponse>> apply(AddIntegralHZParam param) throws Exception {
                        // Recorded before the request so the subscriber stores the response under
                        // the same task id.
                        taskId[0] = param.getTaskId();
                        BaseResponse3<AddIntegralHZResponse> localIntegral = new LocalDataManager(context)
                                .getAddIntegralHz(param.getTaskId());
                        // Any listed code, task ids 1 through 7, is posted without consulting the
                        // cache, so the date check below only decides for task id 0.
                        if(param.getTaskId()!=0){
                            return buildSignedRequest(param);
                        }

                        // Skip the request when the cached result is from today
                        if (localIntegral == null
                                || localIntegral.getData() == null
                                || TextUtils.isEmpty(localIntegral.getData().getTime())
                                || !DateUtils2.getCurrentDate()
                                .substring(0, 10)
                                .equals(localIntegral.getData().getTime().substring(0, 10))) {
                            // Only the first ten characters of the current date and the cached
                            // time are compared, so a cached time shorter than ten characters
                            // makes substring throw and the stream ends in the empty error
                            // handler.
                            return buildSignedRequest(param);
                        } else {
                            if (param.getTaskId() != 0)
                                if (localIntegral.getCode() != 200002) {
                                    return buildSignedRequest(param);
                                }
                            // A same-day cache hit completes without emitting, so the subscriber
                            // neither saves nor notifies.
                            return Observable.empty();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(SchedulerUtils.getTransformer(context))
                .subscribe(new Consumer<BaseResponse3<AddIntegralHZResponse>>() {
                    @Override
                    public void accept(BaseResponse3<AddIntegralHZResponse> response) throws Exception {
                        // Every emitted response is cached under its task id, failed ones
                        // included, before success is checked.
                        new LocalDataManager(context).saveAddIntegralHz(taskId[0],response);
                        if (response.isSuccess()) {
                            AddIntegralHZResponse data = response.getData();
                            if (data != null && data.getAddScore() > 0) {
                                EventBus.getDefault().post(new UpdateIntegralEvent(data.getAvailableScore()));
                                ToastUtils2.show(data.getMessage());
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    // Errors are swallowed, so a failed request gives the user no feedback.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * The returned Disposable is discarded, so the five second delay cannot be cancelled from
     * here.
     */
    public static void addReadIntegral(Context context, String contentId) {
        AddIntegralParam params = new AddIntegralParam();
        params.setUserId(UserManager.getInstance().getUserId());
        params.setContentId(contentId);
        params.setCode("read");
        addIntegral(context, params, null);
    }

    /**
     * The returned handle may be null on non-integral sites when the content id or url is empty.
     */
    public static Disposable addVideoIntegral(Context context, String contentId, String resourceUrl) {
        AddIntegralParam params = new AddIntegralParam();
        params.setUserId(UserManager.getInstance().getUserId());
        params.setContentId(contentId);
        params.setCode("hzVideo");
        return addIntegral(context, params, resourceUrl);
    }

    /**
     * Posts the device id along with the fields of a fresh BaseParam map; the body is ignored and
     * errors are only printed.
     */
    public static void reportDeviceId() {
        HashMap<String, String> params = new BaseParam().getMap();
        params.put("deviceId", DeviceInfo.getDeviceId());

        RetrofitManager.getInstance()
                .create(DailyLivingApi.class)
                .postDeviceId(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /** A channel of a navigation grid was tapped: the service visit of that channel. */
    public static void recordChannelClick(int type, String channelId) {
        // Has effect only on service visit sites, which reportServiceVisit checks.
        reportServiceVisit(type, channelId);
    }

    /** The activity integral for opening the named channel. */
    public static void recordChannelName(String channelName) {
        // Has effect only when isHzIntegralSite holds and a user is logged in, both checked in
        // addActivityIntegral.
        addActivityIntegral(channelName);
    }

    /**
     * Posts one visit record built from type and serviceId; a no-op unless the site is a service
     * visit site, and the response and errors are ignored.
     */
    public static void reportServiceVisit(int type, String serviceId) {
        if (!SiteConfig.isServiceVisitSite())
            return;
        ServiceVisitRecordParams params = new ServiceVisitRecordParams(type,serviceId);

        RetrofitManager.getInstance()
                .create(ReportApi.class)
                .postServiceVisit(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Retrofit interface whose POST targets come from the url argument, so one method serves
     * several endpoints. postActivityIntegral takes any body object, which addActivityIntegral
     * fills with a plain map.
     */
    public interface IntegralService {
        @Headers("filterSignature:true")
        @POST
        Observable<BaseResponse3<AddIntegralHZResponse>> postIntegral(@Url String url, @Body AddIntegralHZParam param);

        @Headers("filterSignature:true")
        @POST
        Observable<BaseResponse3<AddIntegralHZResponse>> postActivityIntegral(@Url String url, @Body Object param);

    }
}
