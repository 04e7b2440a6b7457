package menu

import android.app.AlertDialog
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * The more menu of the user's own comment: copy its text, or delete it ([onDelete]; the caller
 * asks to confirm).
 */
class CommentMoreDialog(private val content: String?, private val onDelete: (() -> Unit)?) : DialogFragment() {

    /** The one the system makes again on a turn or a restore: its callback is gone, so it closes. */
    constructor() : this(null, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (onDelete == null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setItems(arrayOf("复制", "删除")) { _, which ->
                if (which == 0) {
                    val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("comment", content ?: ""))
                } else {
                    onDelete?.invoke()
                }
            }
            .create()

    fun showDialog(manager: FragmentManager) {
        show(manager, CommentMoreDialog::class.java.simpleName)
    }
}
