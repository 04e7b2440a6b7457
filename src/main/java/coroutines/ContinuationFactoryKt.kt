package coroutines

/**
 *<pre>
 * desc   : 以可选的[dispatcher]创建[DispatchedContinuation]
 *</pre>
 */
public fun createDispatchedContinuation(dispatcher: CoroutineDispatcher2? = null):
    Continuation {
  // When no dispatcher is given, null is passed straight to the continuation.
  return DispatchedContinuation(/* dispatcher = */ dispatcher)
}
