package task;

/**
 * One background task of a data logic (com.dravator.basic.common.http.logic.BaseLogic): its
 * {@link #call()} does the blocking request off the main thread, and what it returns, or the
 * failure it throws, goes to the logic's callback given at construction.
 *
 * @param <T> the result type the task is declared to give (call() may be declared with it or
 *            with Object)
 */
public abstract class LoginNavigator<T> implements Runnable {

    /** Where a task's outcome goes. */
    public interface Callback {
        void onResult(Object result);

        void onError(Throwable error);
    }

    private final Callback callback;

    protected LoginNavigator(Callback callback) {
        this.callback = callback;
    }

    /** The blocking work; runs on a worker thread. */
    public abstract Object call();

    @Override
    public void run() {
        Object result;
        try {
            result = call();
        } catch (Throwable t) {
            if (callback != null) {
                callback.onError(t);
            }
            return;
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
