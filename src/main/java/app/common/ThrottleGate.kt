/*
 * A process-wide gate: a call passes only if the interval has elapsed since the last passed call,
 * and rejected calls don't move that time.
 */
package app.common

object ThrottleGate {
    private var lastAcceptedTime = 0L

    fun isThrottled() = isThrottledFor(500)

    fun isThrottledFor(interval: Long): Boolean {
        val now = System.currentTimeMillis()
        // For example, with one pass at 1000 ms and an interval of 500, a call at 1400 is
        // throttled and a call at 1500 passes.
        return if (now - lastAcceptedTime >= interval) {
            lastAcceptedTime = now
            false
        } else {
            true
        }
    }
}
