package coroutines

/**
 * A continuation that resumes through its [dispatcher]; with no dispatcher it resumes in place.
 * The value it was resumed with is kept in [result]; [onResume] is called with it.
 */
public open class DispatchedContinuation(public val dispatcher: CoroutineDispatcher2?) : Continuation {
    @Volatile
    public var result: Any? = null
        private set

    public var onResume: ((Any?) -> Unit)? = null

    override fun resume(value: Any?) {
        val block = Runnable {
            result = value
            onResume?.invoke(value)
        }
        if (dispatcher != null) dispatcher.dispatch(block) else block.run()
    }
}
