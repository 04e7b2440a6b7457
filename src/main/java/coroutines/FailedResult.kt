package coroutines

/**
 * A failed result travelling as a plain value (see [toResult] / [attachHandler]).
 */
public class FailedResult(public val cause: Throwable) {
    override fun toString(): String = "FailedResult[$cause]"
}

/**
 * A successful value together with a handler to call if what receives it is cancelled.
 */
public class HandledResult(public val value: Any?, public val handler: (Throwable) -> Unit) {
    override fun toString(): String = "HandledResult[$value]"
}
