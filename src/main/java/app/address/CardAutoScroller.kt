/*
 * Auto-advances horizontal card lists. Each RecyclerView passed to startAutoScroll gets a
 * two-second timer that smooth-scrolls it to the next card on the main thread. Timers are kept in
 * a map keyed by view, with one shared scroll listener and one shared attach-state listener. A
 * user drag disposes the view's timer, and the idle state that follows starts a fresh one.
 * Detaching from the window disposes the timer and drops the entry, and reattaching starts again.
 */
package app.address

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSmoothScroller
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.HashMap
import java.util.concurrent.TimeUnit

object CardAutoScroller {
    /** The same object, as older callers name it from Java. */
    @JvmField
    val instance: CardAutoScroller = this

    /**
     * One listener instance is added to every view, so its isDragging flag is shared among them.
     */
    private val scrollListener by lazy { ScrollStateListener() }
    private val disposables by lazy { HashMap<RecyclerView, Disposable?>() }
    private val attachListener by lazy {
        object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                startAutoScroll(v as RecyclerView)
            }

            override fun onViewDetachedFromWindow(v: View) {
                disposables.remove(v as RecyclerView)?.dispose()
            }
        }
    }


    class ScrollStateListener : RecyclerView.OnScrollListener() {
        var isDragging: Boolean = false

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    //用户已触摸RecyclerView，滚动将停止
                    isDragging = true
                    // Disposes the timer but keeps its map entry, which startAutoScroll then
                    // treats as restartable.
                    cancelAutoScroll(recyclerView)
                }
                RecyclerView.SCROLL_STATE_IDLE -> {
                    //用户已释放RecyclerView，滚动将开始
                    if (isDragging){
                        // Only an idle state that follows a drag restarts the timer. An idle state
                        // after an automatic smooth scroll leaves the running timer alone.
                        isDragging = false
                        startAutoScroll(recyclerView)
                    }
                }
            }
        }
    }

    private class CardSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getHorizontalSnapPreference(): Int {
            // -1 is SNAP_TO_START, so the target card lines up with the list's leading edge.
            return -1
        }
    }

    private fun attachScrollListener(recyclerView: RecyclerView){
        detachScrollListener(recyclerView)
        recyclerView.addOnScrollListener(scrollListener)
    }

    private fun detachScrollListener(recyclerView: RecyclerView){
        recyclerView.removeOnScrollListener(scrollListener)
    }

    private fun nextPosition(view: RecyclerView, tick: Int): Int{
        val size = view.adapter?.itemCount ?: 0
        if (size <= 2) return 0
        // The target is the card after the first visible one, wrapping to 0 when that would be the
        // last index. For 5 items, first visible 2 gives 3 and first visible 3 gives 0, so the
        // last card is never a target.
        val nextPosition: Int = if (view.layoutManager is LinearLayoutManager) {
            val current = (view.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()+1
            if (current != size-1) current else 0
        } else {
            // Other layout managers cycle by tick count, so 5 items give 0, 1, 2, 3, 0.
            tick % (size-1)
        }
        return nextPosition
    }

    private fun createTimer(view: RecyclerView): Disposable? {
        val size = view.adapter?.itemCount ?: 0
        if (size <= 2) return null

        val r = android.graphics.Rect()
        val smoothScroller = CardSmoothScroller(view.context)

        return Observable.interval(2, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (view.isAttachedToWindow){
                    view.getLocalVisibleRect(r)
                    // Scrolls only while the view's left edge is on screen, and skips ticks while
                    // it is clipped on the left.
                    if (r.left == 0){
                        smoothScroller.targetPosition = nextPosition(view, it.toInt())
                        view.layoutManager?.startSmoothScroll(smoothScroller)
                    }
                }
            }
    }

    /**
     * 启动计时器,将RecyclerView附加到计时器
     */
    fun startAutoScroll(recyclerView: RecyclerView) {
        // An existing entry blocks a restart unless its timer is disposed. A null entry, left when
        // the list had two items or fewer, blocks restarts until a detach removes it.
        if (disposables.containsKey(recyclerView)) {
            val cacheObserver = disposables[recyclerView]
            if (cacheObserver == null || !cacheObserver.isDisposed) {
                return
            }
        }
        disposables[recyclerView] = createTimer(recyclerView)
        attachScrollListener(recyclerView)
        recyclerView.removeOnAttachStateChangeListener(attachListener)
        recyclerView.addOnAttachStateChangeListener(attachListener)
    }


    /**
     * 停止计时器
     */
    private fun cancelAutoScroll(view: RecyclerView) {
        if (disposables.containsKey(view)) {
            disposables[view]?.dispose()
        }
    }
}
