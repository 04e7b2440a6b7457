// Stand-in for com.vector.update_app's UpdateAppManager, which no registry serves.
// Works as the library does: the check goes through the app's HttpManager, the answer is read by
// the UpdateCallback, and a newer version is offered in a dialog (built in code here) whose
// "update" button hands the APK address to the system (browser / download manager).
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vector.update_app.listener.IUpdateDialogFragmentListener;

import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {
    private final Activity activity;
    private final HttpManager httpManager;
    private final String updateUrl;
    private final int themeColor;
    private final boolean hideDialog;
    private final boolean post;
    private final Map<String, String> params;
    private final String targetPath;
    private final IUpdateDialogFragmentListener dialogListener;
    private UpdateAppBean updateApp;

    private UpdateAppManager(Builder builder) {
        activity = builder.activity;
        httpManager = builder.httpManager;
        updateUrl = builder.updateUrl;
        themeColor = builder.themeColor;
        hideDialog = builder.hideDialog;
        post = builder.post;
        params = builder.params;
        targetPath = builder.targetPath != null ? builder.targetPath
                : (activity != null && activity.getExternalCacheDir() != null
                ? activity.getExternalCacheDir().getAbsolutePath() : null);
        dialogListener = builder.dialogListener;
    }

    public UpdateAppBean getUpdateApp() {
        return updateApp;
    }

    /** Asks updateUrl through the HttpManager and hands the answer to callback. */
    public void checkNewApp(final UpdateCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onBefore();
        if (activity == null || activity.isFinishing() || httpManager == null || TextUtils.isEmpty(updateUrl)) {
            callback.onAfter();
            callback.noNewApp("UpdateAppManager: activity, httpManager or update url not set");
            return;
        }
        Map<String, String> query = params != null ? params : new HashMap<String, String>();
        HttpManager.Callback httpCallback = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                callback.onAfter();
                if (result != null) {
                    processData(result, callback);
                } else {
                    callback.noNewApp("empty answer");
                }
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                callback.noNewApp(error);
            }
        };
        if (post) {
            httpManager.asyncPost(updateUrl, query, httpCallback);
        } else {
            httpManager.asyncGet(updateUrl, query, httpCallback);
        }
    }

    private void processData(String result, UpdateCallback callback) {
        try {
            updateApp = callback.parseJson(result);
        } catch (Exception e) {
            callback.noNewApp(String.valueOf(e.getMessage()));
            return;
        }
        if (updateApp != null && updateApp.isUpdate()) {
            updateApp.setHttpManager(httpManager);
            updateApp.setTargetPath(targetPath);
            updateApp.setHideDialog(hideDialog);
            callback.hasNewApp(updateApp, this);
        } else {
            callback.noNewApp("没有新版本");
        }
    }

    /** Shows the "new version" dialog for the last answer. */
    public void showDialogFragment() {
        final UpdateAppBean bean = updateApp;
        if (bean == null || activity == null || activity.isFinishing()) {
            return;
        }
        String title = !TextUtils.isEmpty(bean.getUpdateDefDialogTitle()) ? bean.getUpdateDefDialogTitle()
                : "是否升级到" + (bean.getNewVersion() == null ? "" : bean.getNewVersion()) + "版本？";
        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(bean.getTargetSize())) {
            message.append("新版本大小：").append(bean.getTargetSize()).append("\n\n");
        }
        if (!TextUtils.isEmpty(bean.getUpdateLog())) {
            message.append(bean.getUpdateLog());
        }
        // A plain AlertDialog stands in for the library's own update dialog fragment and layout.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message.toString())
                .setCancelable(!bean.isConstraint())
                .setPositiveButton("升级", (d, which) -> startDownload(bean));
        if (!bean.isConstraint()) {
            dialog.setNegativeButton("取消", (d, which) -> {
                if (dialogListener != null) {
                    dialogListener.onUpdateNotifyDialogCancel(bean);
                }
            });
            dialog.setOnCancelListener(d -> {
                if (dialogListener != null) {
                    dialogListener.onUpdateNotifyDialogCancel(bean);
                }
            });
        }
        AlertDialog shown = dialog.show();
        // Only the positive button's text takes the theme color here; the library also themes the
        // rest of its dialog.
        if (themeColor != 0) {
            if (shown.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
                shown.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(themeColor);
            }
        }
    }

    /**
     * Unlike the library, which downloads the APK itself through HttpManager.download into
     * targetPath and then offers to install it, this only opens the address in whatever app
     * handles it, so targetPath and hideDialog have no effect here.
     */
    private void startDownload(UpdateAppBean bean) {
        if (TextUtils.isEmpty(bean.getApkFileUrl()) || activity == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getApkFileUrl()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception ignored) {
            // no app on the device can open the address
        }
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private int themeColor;
        private boolean hideDialog;
        private boolean post;
        private Map<String, String> params;
        private String targetPath;
        private IUpdateDialogFragmentListener dialogListener;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        /** The dialog is closed while the download runs. */
        public Builder hideDialogOnDownloading() {
            this.hideDialog = true;
            return this;
        }

        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setTargetPath(String targetPath) {
            this.targetPath = targetPath;
            return this;
        }

        public Builder setUpdateDialogFragmentListener(IUpdateDialogFragmentListener listener) {
            this.dialogListener = listener;
            return this;
        }

        public UpdateAppManager build() {
            if (activity == null || httpManager == null || TextUtils.isEmpty(updateUrl)) {
                throw new NullPointerException("必要参数不能为空");
            }
            return new UpdateAppManager(this);
        }
    }
}
