/*
 * Moves values between Result and a raw form in which failures are FailedResult. toResult unwraps
 * the raw form, while attachHandler and recoverFailure wrap a Result back into it.
 */
package coroutines

import kotlin.coroutines.Continuation

/**
 *<pre>
 * desc   : Result拓展
 *</pre>
 */
public fun <T> Any?.toResult(continuation: Continuation<in T>):
    Result<T> {
  // Anything that is not a FailedResult counts as success, and the cast to T is unchecked.
  if (this is FailedResult)
    return Result.failure<T>(exception = this.cause)
  else
    return Result.success<T>(value = this as T)
}

public fun <T> Result<T>.attachHandler(handler: ((Throwable) -> Unit)? = null):
    Any? {
  val e =
    exceptionOrNull()
  if (e == null)
    // With a handler, a success becomes HandledResult; without one, it becomes the bare value.
    return if (handler != null)
      HandledResult(
          value =
          getOrNull(),
          handler = handler)
    else
      getOrNull()
  else
    return FailedResult(
        cause =
        e)
}

public fun <T> Result<T>.recoverFailure(caller: CancellableContinuation<*>):
    Any? {
  val e =
    exceptionOrNull()
  if (e != null)
    return FailedResult(
        cause =
        e)
  else
    return getOrNull()
}
