package coroutines

import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.CoroutineContext

/**
 * 处理协程中未捕获异常的上下文元素
 */
public interface CoroutineExceptionHandler: CoroutineContext.Element{
  /**
   * The key that defines *the* context element for coroutine exception handler.
   * 为协程异常处理程序定义上下文元素的键。
   */
  public companion object Key: CoroutineContext.Key<CoroutineExceptionHandler>{
    
  }
  
  /**
   * Handles uncaught [exception] in the given [context].
   * 处理给定[context]中未捕获的[exception]。
   */
  @Throws(IllegalAccessException::class, InvocationTargetException::class)
  public fun handleException(
    context: CoroutineContext,
    exception: Throwable,
  )
}
