package coroutines

/**
 * A continuation that can be cancelled.
 */
public interface CancellableContinuation<in T> {
    public val isActive: Boolean

    public fun cancel(cause: Throwable? = null): Boolean
}
