/*
 * When the dialog is confirmed, `text` is passed to PhoneUtils.dial. Cancel and input do nothing.
 */
package com.dravator.basic.core.js

import com.blankj.utilcode.util.PhoneUtils
import dialog.ConfirmDialog

class CopyTextCallback(private val text: String) : ConfirmDialog.ConfirmDialogListener {
    override fun onConfirm() {
        PhoneUtils.dial(text)
    }

    override fun onCancel() {

    }

    override fun onInput(text: String?) {

    }
}
