package coroutines

/**
 * Runs blocks for continuations (see [DispatchedContinuation]): where and when is up to the subclass.
 */
public abstract class CoroutineDispatcher2 {
    public abstract fun dispatch(block: Runnable)
}
