package com.dravator.basic.common.widget.empty;

/**
 * The page shown when there is no network. A tap reloads.
 */
public class XYNoNetWorkCallback extends XYStatusCallback {

    @Override
    protected CharSequence defaultHint() {
        return "网络不给力，点击屏幕重试";
    }
}
