package coroutines

import kotlin.coroutines.CoroutineContext

/**
 *<pre>
 * desc   : 适用于複製协程持有的元素
 *</pre>
 */
public interface ThreadContextElementChild<S>: ThreadContextElement<S>{
  /**
   * 根据传入的[element]返回新的协程上下文
   */
  public fun removeKey(element: CoroutineContext.Element): CoroutineContext
  
  /**
   * 复制该元素
   */
  public fun copyForChild(): ThreadContextElementChild<S>
}
