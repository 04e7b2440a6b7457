package coroutines

import java.util.ArrayDeque

/**
 * A queue of tasks run one by one on the thread that owns the loop ([ThreadLocalEventLoop]).
 */
public open class EventLoop {
    private val queue = ArrayDeque<Runnable>()

    public fun dispatch(task: Runnable) {
        synchronized(queue) { queue.addLast(task) }
    }

    /** Runs the next task; false when the queue was empty. */
    public fun processNextEvent(): Boolean {
        val task = synchronized(queue) { queue.pollFirst() } ?: return false
        task.run()
        return true
    }

    public val isEmpty: Boolean
        get() = synchronized(queue) { queue.isEmpty() }
}

/**
 * A new event loop for the current thread.
 */
public fun createEventLoop(): EventLoop = EventLoop()
