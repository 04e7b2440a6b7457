package coroutines

import kotlin.coroutines.CoroutineContext

/**
 *<pre>
 * desc   : 可在线程上更新和还原状态的协程上下文元素
 *</pre>
 */
public interface ThreadContextElement<S>: CoroutineContext.Element{
  
  /**
   * 向[context]更新新状态并返回旧状态
   */
  public fun updateThreadContext(context: CoroutineContext): S
  
  /**
   * Restores the state of the thread.
   * 还原线程的状态
   */
  public fun restoreThreadContext(
    context: CoroutineContext,
    oldState: S,
  )
}
