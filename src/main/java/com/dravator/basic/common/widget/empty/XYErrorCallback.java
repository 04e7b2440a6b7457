package com.dravator.basic.common.widget.empty;

/**
 * The page shown when loading failed. A tap reloads.
 */
public class XYErrorCallback extends XYStatusCallback {

    @Override
    protected CharSequence defaultHint() {
        return "加载失败，点击重试";
    }
}
