package dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.AdapterView

/**
 * A list of choices in a dialog (a user page's settings: post list public or for oneself only).
 * [Builder.checkable] marks the selected item; a tap calls the listener with its position and closes.
 */
class ListSelectDialog private constructor() {

    class Item(val title: String)

    fun interface OnItemClickListener {
        fun onItemClick(adapter: AdapterView<*>?, itemView: View?, position: Int)
    }

    class Builder(private val context: Context) {
        private val items = mutableListOf<Item>()
        private var checkable = false
        private var selectedIndex = -1
        private var listener: OnItemClickListener? = null

        fun addItem(item: Item) = apply { items.add(item) }
        fun checkable() = apply { checkable = true }
        fun setSelectedIndex(index: Int) = apply { selectedIndex = index }
        fun setOnItemClickListener(l: OnItemClickListener) = apply { listener = l }

        fun build(): Dialog {
            val titles = items.map { it.title }.toTypedArray()
            val builder = AlertDialog.Builder(context)
            val onClick = { dialog: android.content.DialogInterface, which: Int ->
                val list = (dialog as AlertDialog).listView
                listener?.onItemClick(list, list?.getChildAt(which), which)
                dialog.dismiss()
            }
            if (checkable) builder.setSingleChoiceItems(titles, selectedIndex, onClick)
            else builder.setItems(titles, onClick)
            return builder.create()
        }
    }
}
