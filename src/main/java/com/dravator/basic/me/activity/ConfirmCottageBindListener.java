/*
 * On confirmation, binds the activity's rank record to the cottage currently selected in
 * BindingCottageActivity; cancel and input do nothing.
 */
package com.dravator.basic.me.activity;

import dialog.ConfirmDialog;

public class ConfirmCottageBindListener implements ConfirmDialog.ConfirmDialogListener {
    private final BindingCottageActivity cottageActivity;

    public ConfirmCottageBindListener(BindingCottageActivity cottageActivity) {
        this.cottageActivity = cottageActivity;
    }

    @Override
    public void onConfirm() {
        // The node id is a long narrowed to int, so ids outside int range would wrap.
        cottageActivity.requestBindRankModilar(
                cottageActivity.getCottageData().getId(),
                (int) cottageActivity.getSelectedNode().getId()
        );
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onInput(String content) {

    }
}
