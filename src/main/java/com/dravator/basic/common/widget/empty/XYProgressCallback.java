package com.dravator.basic.common.widget.empty;

import android.content.Context;
import android.view.View;

/**
 * The loading page: a spinner and "加载中…". Taps do not reload.
 */
public class XYProgressCallback extends XYStatusCallback {

    @Override
    protected CharSequence defaultHint() {
        return "加载中…";
    }

    @Override
    protected boolean showProgress() {
        return true;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
