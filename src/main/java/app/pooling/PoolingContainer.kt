/*
 * Extension helpers for pooling containers: each view lazily gets a ListenerHolder stored under a
 * view tag, and disposal fires onRelease either on the view itself and all its descendants or on
 * direct children only.
 */
package app.pooling

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.children
import androidx.customview.poolingcontainer.R

@JvmField val listenerHolderTag: Int = R.id.pooling_container_listener_holder_tag
@JvmField val isPoolingContainerTag: Int = R.id.is_pooling_container_tag
fun View.disposeDescendants() = allViews.forEach { it.listenerHolder.notifyRelease() }
fun ViewGroup.disposeChildren() = children.forEach { it.listenerHolder.notifyRelease() }
/**
 * Creates and tags a holder on first access, so later reads return the same holder.
 */
private val View.listenerHolder get() = getTag(listenerHolderTag) as ListenerHolder? ?: ListenerHolder().also { setTag(listenerHolderTag, it) }
fun View.setPoolingContainer(isPoolingContainer: Boolean) = setTag(isPoolingContainerTag, isPoolingContainer)
