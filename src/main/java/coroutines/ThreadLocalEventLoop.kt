/*
 * Keeps one EventLoop per thread. getEventLoop builds and stores one on a thread's first call,
 * setEventLoop installs a given loop, and resetEventLoop clears the slot so the next getEventLoop
 * builds a new one.
 */
package coroutines

import coroutines.internal.Symbol
import coroutines.internal.createThreadLocal

/**
 *<pre>
 * desc   : 线程内事件循环的持有者
 *</pre>
 */
public object ThreadLocalEventLoop{
  /**
   * Null means the thread has no loop yet or its loop was reset.
   */
  private final val eventLoop:
      ThreadLocal<EventLoop?> =
    createThreadLocal(
        Symbol(
            "ThreadLocalEventLoop"))
  
  public fun getEventLoop():
      EventLoop {
    val local =
      eventLoop                        // 暂存threadLocal
    var loop =                           // 事件循环
      local.get()
    if (loop == null) {                  // 若不存在
      loop = createEventLoop()       // 新建个事件循环
      local.set(
          loop)                      // 并设为当前线程的事件循环
    }
    return loop                          // 返回当前线程的事件循环
  }
  
  /**
   * 重置线程内的事件循环
   */
  public fun resetEventLoop() {
    eventLoop.set(                     // 设置事件循环
          null)                      // 为null
  }
  
  /**
   * 设置线程内的事件循环
   */
  public fun setEventLoop(loop: EventLoop) {
    eventLoop.set(                     // 设置事件循环
          loop)                      // 为指定的事件循环
  }
}
