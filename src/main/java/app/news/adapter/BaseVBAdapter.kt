/*
 * Adapts BaseQuickAdapter to view binding by passing layout id 0 to the base and building each
 * default view holder from the binding a subclass inflates in createBinding.
 */
package app.news.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.dravator.basic.core.adapter.VBViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

abstract class BaseVBAdapter<T, VB : ViewBinding>(list: MutableList<T>? = null) :
    BaseQuickAdapter<T, VBViewHolder<VB>>(0, list) {
    abstract fun createBinding(inflate: LayoutInflater, parent: ViewGroup): VB
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VBViewHolder<VB> {
        return createBinding(LayoutInflater.from(parent.context), parent).run {
            // The binding's root becomes the holder's item view.
            VBViewHolder(this, root)
        }
    }
}
