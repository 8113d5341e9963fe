package app.collections;

import java.util.Collection;

class IterablesBase {

    /**
     * Returns the size of a collection, or [defaultValue] for any other iterable.
     */
    public static <T> int sizeOrDefault(Iterable<? extends T> iterable, int defaultValue) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultValue;
    }
}
