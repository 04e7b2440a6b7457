package com.dravator.basic.core.js

import com.blankj.utilcode.util.a0_2
import dialog.ConfirmDialog

class CopyTextCallback(private val text: String) : ConfirmDialog.ConfirmDialogListener {
    /**
     * Only confirmation uses the text; cancel and input do nothing.
     */
    override fun onConfirm() {
        a0_2.a(text)
    }

    override fun onCancel() {

    }

    override fun onInput(text: String?) {

    }
}
