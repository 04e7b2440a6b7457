/*
 * Confirm callback for the leave-app dialog. On confirm it runs ShareHelper2.shareItem with the
 * tapped position and the helper, activity, ShareInfo and posterStyle held by the
 * ShareItemClickListener; cancel and input do nothing.
 */
package app.address;

import dialog.ConfirmDialog;

public class PosterDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    public final int position;
    public final ShareItemClickListener itemClickListener;

    public PosterDialogCallback(ShareItemClickListener itemClickListener, int position) {
        this.itemClickListener = itemClickListener;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        ShareHelper2.shareItem(itemClickListener.shareHelper, position, itemClickListener.activity, itemClickListener.shareInfo, itemClickListener.posterStyle);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onInput(String s) {

    }
}
