package com.dravator.basic.common.widget.empty;

/**
 * The page shown when there is no content. A tap reloads.
 */
public class XYNoDataCallback extends XYStatusCallback {

    @Override
    protected CharSequence defaultHint() {
        return "暂无内容";
    }
}
