package coroutines.internal

/**
 * A named marker object (its name shows in toString).
 */
public class Symbol(public val symbol: String) {
    override fun toString(): String = "<$symbol>"
}

/**
 * A thread-local for the holder named [name].
 */
@Suppress("UNUSED_PARAMETER")
public fun <T> createThreadLocal(name: Symbol): ThreadLocal<T> = ThreadLocal<T>()
