/*
 * Holds one view's pooling-container listeners and releases them newest first.
 */
package app.pooling

import androidx.customview.poolingcontainer.PoolingContainerListener

internal class ListenerHolder { val listeners = ArrayList<PoolingContainerListener>(); fun notifyRelease() { for (i in listeners.lastIndex downTo 0) listeners[i].onRelease() } }
