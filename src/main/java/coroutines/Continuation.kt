package coroutines

/**
 * A point to go on from: [resume] hands the value on to what waits for it.
 */
public interface Continuation {
    public fun resume(value: Any?)
}
