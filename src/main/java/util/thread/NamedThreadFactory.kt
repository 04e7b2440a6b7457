/*
 * Creates non-daemon, normal-priority threads in one thread group with numbered names, and lowers
 * each thread's process priority once it starts running. The pool number comes from a counter
 * shared by all instances, and the thread number comes from a per-factory counter. Two factories
 * made in turn thus name their first threads with pool numbers 1 and 2.
 */
package util.thread

import android.os.Process
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Names its threads "<prefix>-<pool>-thread-<n>"; the prefix is "KLuban" unless given.
 */
internal class NamedThreadFactory @JvmOverloads constructor(private val prefix: String = "KLuban") : ThreadFactory {

    private val group: ThreadGroup
    private val threadNumber = AtomicInteger(1)
    private val namePrefix: String

    companion object {
        private val poolNumber = AtomicInteger(1)
    }

    init {
        val s = System.getSecurityManager()
        // Without a security manager, the group is that of the thread constructing the factory.
        group = s?.threadGroup ?: Thread.currentThread().threadGroup!!
        namePrefix = prefix + "-" + poolNumber.getAndIncrement() + "-thread-"
    }

    override fun newThread(r: Runnable): Thread {
        // A stack size of 0 leaves the choice to the VM.
        val t = object : Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0) {
            override fun run() {
                // Just above background priority
                Process.setThreadPriority(9)
                super.run()
            }
        }
        if (t.isDaemon)
            t.isDaemon = false
        // This resets only the Java priority; the OS priority is set separately in run.
        if (t.priority != Thread.NORM_PRIORITY)
            t.priority = Thread.NORM_PRIORITY
        return t
    }
}
