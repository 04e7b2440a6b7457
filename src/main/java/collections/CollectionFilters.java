package collections;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** Filtering of collections with a predicate (as Kotlin's filter, for Java callers). */
public final class CollectionFilters {

    private CollectionFilters() {
    }

    /** The items for which {@code predicate} answers true, in order; empty for a null list. */
    public static <T> List<T> filter(Iterable<? extends T> items, Function1<? super T, Boolean> predicate) {
        List<T> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (T item : items) {
            if (Boolean.TRUE.equals(predicate.invoke(item))) {
                result.add(item);
            }
        }
        return result;
    }
}
