/*
 * Web view that shows a mini program: loadUrl hands each URL to MiniProgramManager together with
 * callbacks for progress, URL ready and page start. On page start it adds a loading view. For an
 * app that has an introduction and no cached copy, it also shows an info dialog. A latch counting
 * two then holds the real page load until both the dialog is dismissed and the URL is ready, with
 * a background thread waiting and posting the load back to the view. Otherwise the ready URL is
 * loaded at once.
 */
package com.dravator.basic.core.widget.web.miniprogram;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.dravator.basic.core.widget.web.X5AdvancedWebView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.concurrent.CountDownLatch;

import kotlin.Unit;

public class X5MiniProgramWebView extends X5AdvancedWebView {

    public Function1<AppBean, ?> pageStartListener;
    /**
     * Non-null only while an info dialog is pending; counted down once by onUrlReady and once by
     * the dialog's dismissal.
     */
    public CountDownLatch latch;
    public String pendingUrl;
    public View loadingView;
    public MiniProgramInfoDialog infoDialog;
    /**
     * Last non-javascript URL, reported to MiniProgramCounter on destroy.
     */
    public String currentUrl;

    public X5MiniProgramWebView(Context context) {
        super(context);
    }

    public X5MiniProgramWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public X5MiniProgramWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    private Unit onUrlReady(String url) {
        pendingUrl = url;
        // With no latch the URL loads straight away; with one, the waiter thread loads it only
        // after the dialog is also dismissed.
        if (latch != null) {
            latch.countDown();
        } else {
            super.loadUrl(pendingUrl);
        }
        // While a dialog exists, its dismiss listener removes the loading view instead, so the
        // view stays in place until then.
        if (loadingView != null && infoDialog == null) {
            removeViewInLayout(loadingView);
        }
        return null;
    }

    public final Unit onPageStart(AppBean appBean) {
        // Remembers which mini program this page belongs to (read by the JS bridge).
        setMiniAppId(appBean.getMiniAppId());
        if (getContext() instanceof FragmentActivity) {
            showInfoDialog((FragmentActivity) getContext(), appBean);
        }
        if (pageStartListener != null) {
            pageStartListener.invoke(appBean);
        }
        return null;
    }

    public final void loadPendingUrl() {
        super.loadUrl(pendingUrl);
    }

    public final void awaitLatchThenLoad() {
        try {
            // Blocks the calling thread, so it is run from the thread made in startLatchWaiter;
            // post moves the load back onto the view's UI thread. If interrupted, the pending URL
            // is never loaded.
            latch.await();
            post(this::loadPendingUrl);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public final void showInfoDialog(FragmentActivity fragmentActivity, AppBean appBean) {
        // Clears state left from a previous page, so an old latch or dialog cannot hold or trigger
        // this load.
        latch = null;
        infoDialog = null;
        addLoadingView(appBean);
        // No introduction, or an app that is already cached, means no dialog and no latch, so
        // onUrlReady loads the URL directly.
        if (TextUtils.isEmpty(appBean.getIntroduction())) {
            return;
        }
        // 判断小程序是否已经加载过，如果已经加载过（有缓存），加载完成后就不要显示弹窗了
        MiniProgramManager instance = MiniProgramManager.INSTANCE;
        if (instance.hasCachedApp(appBean.getCode())) {
            return;
        }

        //信号量，为了等待对话框关闭和小程序地址返回
        latch = new CountDownLatch(2);
        // The waiter may start before the dialog exists because it only blocks until both counts
        // arrive.
        startLatchWaiter();

        infoDialog = new MiniProgramInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putString("INFO_DESCRIPTION", appBean.getIntroduction());
        bundle.putString(MiniProgramInfoDialog.INFO_NAME, appBean.getAppName());
        bundle.putString(MiniProgramInfoDialog.INFO_ICON, appBean.getIcon());
        infoDialog.setArguments(bundle);
        infoDialog.showDialog(fragmentActivity.getSupportFragmentManager());

        infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (latch != null) {
                    latch.countDown();
                }
                if (loadingView != null) {
                    removeViewInLayout(loadingView);
                }
            }
        });
        // Records a flag for this app code right after the dialog is shown.
        instance.saveVersionFlag(appBean.getCode(), true);
    }

    public final void addLoadingView(AppBean appBean) {
        // Created once and reused on later calls, so a different appBean does not change the name
        // or icon it shows.
        if (loadingView == null) {
            loadingView = new MiniProgramLoadingView2(getContext(), appBean);
        }
        addView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final void startLatchWaiter() {
        if (latch == null) return;
        new Thread(() -> {
            awaitLatchThenLoad();
        }).start();
    }

    @Override
    public void destroy() {
        super.destroy();
        MiniProgramCounter.INSTANCE.onWebViewDestroy(getContext(), currentUrl);
        if (loadingView != null) {
            // Nulling the field lets the next addLoadingView build a fresh view.
            removeView(loadingView);
            loadingView = null;
        }
    }

    @Override
    public void loadUrl(String url) {
        // javascript: calls are not recorded as the current page, but they still go through
        // openMiniProgram like any other URL.
        if (!url.startsWith("javascript:")) {
            currentUrl = url;
        }
        MiniProgramManager.INSTANCE.openMiniProgram(getContext(), url, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        }, new Function1<Double, Unit>() {
            @Override
            public Unit invoke(Double progress) {
                if (loadingView != null) {
                    // post runs the update on the view's UI thread; the value is shown by
                    // setProgress as a percent.
                    post(() -> updateProgress(progress));
                }
                return null;
            }

            public final void updateProgress(Double progress) {
                MiniProgramLoadingView2 miniProgramLoadingView = (MiniProgramLoadingView2) loadingView;
                if (miniProgramLoadingView != null) {
                    miniProgramLoadingView.setProgress(progress);
                }
            }
        }, X5MiniProgramWebView.this::onUrlReady, X5MiniProgramWebView.this::onPageStart);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Invoked from onPageStart after the loading view and any dialog are set up.
     */
    public void setMiniProgramPageStartListener(Function1<AppBean, ?> pageStartListener) {
        this.pageStartListener = pageStartListener;
    }


}
