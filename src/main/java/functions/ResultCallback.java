package functions;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument callback with a result: Kotlin's Function1 under the name the callers use, so one
 * can be passed wherever a Function1 is expected (and a Kotlin lambda where a ResultCallback is).
 */
public interface ResultCallback<T, R> extends Function1<T, R> {
    @Override
    R invoke(T t);
}
