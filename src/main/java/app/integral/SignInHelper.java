/*
 * Finds the sign-in activity rule for a page and fetches that activity's sign-in info, returning
 * both through SignInCallback. It also builds the sign-in page URLs. loadRuleList downloads the
 * rule list, findSignInRule picks a rule by page code, and requestSignInInfo queries that rule's
 * info for an org code. Both requests run on the io scheduler, deliver on the main thread and are
 * bound to the given context's lifecycle. The callback gets (null, null) when the list request
 * fails, when no rule matches, or when the info response is null.
 */
package app.integral;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean;
import com.dravator.basic.dao.model.response.user.SignInActivityResponse;

import app.api.ConfigApi;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SignInHelper {

    public static int STATE_NONE = 0;
    public static int STATE_ONE = 1;
    public static int STATE_TWO = 2;
    public static int STATE_EMPTY;

    /**
     * 加载签到规则列表
     */
    public static void loadRuleList(Context context, String orgCode, String pageCode, SignInCallback callback) {
        String url;
        // Only these three site checks select the test endpoint. Every other site loads the
        // production list.
        boolean isTest = SiteConfig.isSiteB5b45f34() || SiteConfig.isSiteDff9cc38() || SiteConfig.isSiteA61ea98e();
        if (isTest) {
            url = "https://mediacloud-pub-test-oss.cloud.example/sign/activity/2feda788244f449082a78a04853218b2/publish/index.json";
        } else {
            url = "https://mediacloud-pub-oss.cloud.example/sign/activity/2feda788244f449082a78a04853218b2/publish/index.json";
        }


        RetrofitManager.getInstance().create(ConfigApi.class)
                .getSignInRuleList(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(SchedulerUtils.bindToLifecycle(context))
                .subscribe(new Observer<List<ActivitySignInRuleBean>>() {
                    @Override
                    public void onNext(List<ActivitySignInRuleBean> list) {
                        ActivitySignInRuleBean matchingRule = findSignInRule(pageCode, list);
                        if (matchingRule != null) {
                            fetchSignInInfo(context, orgCode, matchingRule, callback);
                        } else {
                            // No match and a failed list request both give (null, null), so a
                            // caller cannot tell them apart.
                            callback.onResult(null, null);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onResult(null, null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 根据 pageCode 查找匹配的签到规则
     */
    public static ActivitySignInRuleBean findSignInRule(String pageCode, List<ActivitySignInRuleBean> list) {
        // An empty page code or an empty list returns null, even for "personalCenter".
        if (TextUtils.isEmpty(pageCode) || list == null || list.size() <= 0) {
            return null;
        }
        // Rules are tried in list order and the first one with a scene code equal to pageCode
        // wins. Rules with no share info or no scenes are skipped. For example, with pageCode
        // "home" and rules [A with scene "mine", B with scene "home"], the result is B.
        for (ActivitySignInRuleBean bean : list) {
            if (bean.getShareInfo() != null) {
                List<ActivitySignInRuleBean.SceneBean> sceneBeanList = bean.getShareInfo().getSceneList();
                if (sceneBeanList != null && sceneBeanList.size() > 0) {
                    for (ActivitySignInRuleBean.SceneBean sceneBean : sceneBeanList) {
                        if (TextUtils.equals(pageCode, sceneBean.getCode())) {
                            return bean; // 找到匹配的活动，退出循环
                        }
                    }
                }
            }
        }
        //个人中心签到匹配不到时 取列表中第一个生效
        if (TextUtils.equals(pageCode, "personalCenter")) {
            // The guard above makes the list non-empty, so index 0 is always in range.
            return list.get(0);
        }
        return null;
    }

    /**
     * 获取签到信息
     */
    public static void fetchSignInInfo(Context context, String orgCode, ActivitySignInRuleBean rule, SignInCallback callback) {
        requestSignInInfo(context, orgCode, rule, callback);
    }

    /**
     * 构建签到 URL
     */
    public static String buildSignInUrl(int jumpMode, String activityId) {
        // The null date only matters in mode 2, which appends it.
        return buildSignInUrlWithDate(jumpMode, activityId, null);
    }

    /**
     * 构建签到 URL（带补签日期）
     */
    public static String buildSignInUrlWithDate(int jumpMode, String activityId, String repairDate) {
        String baseUrl = "https://activity.cloud.example/statics/cloud-signIn-h5/index.html#/";
        String cid = "2feda788244f449082a78a04853218b2";
        // Modes 1 and 2 add to this query. For example, mode 1 with activityId "a1" ends in
        // "?activityId=a1&cid=<cid>&type=1", and mode 2 adds "&repairDate=" followed by the date,
        // which prints as "null" when none was given.
        String url = baseUrl + "?activityId=" + activityId + "&cid=" + cid;
        switch (jumpMode) {
            case 1:
                url += "&type=" + jumpMode;
                break;
            case 2:
                url += "&type=" + jumpMode + "&repairDate=" + repairDate;
                break;
            case 3:
                // Mode 3 rebuilds the query with no activityId and with showOutlinkMenu=0. Modes
                // other than 1 to 3 keep the base query.
                url = baseUrl + "?cid=" + cid + "&type=" + jumpMode + "&showOutlinkMenu=0";
                break;
            default:
                break;
        }
        return url;
    }

    /**
     * 请求签到信息
     */
    public static void requestSignInInfo(Context context, String orgCode, ActivitySignInRuleBean bean, SignInCallback callback) {
        RetrofitManager.getInstance().create(ConfigApi.class)
                .getSignInInfo("https://signapi.cloud.example/signapi/sign/getSimpleInfoById ", orgCode, bean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(SchedulerUtils.bindToLifecycle(context))
                .subscribe(new Observer<SignInActivityResponse>() {
                    @Override
                    public void onNext(SignInActivityResponse response) {
                        if (response != null) {
                            // The rule that produced the request is passed back with its response.
                            callback.onResult(response, bean);
                        } else {
                            callback.onResult(null, null);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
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
     * 签到信息回调
     */
    public interface SignInCallback {
        /**
         * In this file, response and rule are either both non-null or both null.
         */
        void onResult(SignInActivityResponse response, ActivitySignInRuleBean rule);
    }
}
