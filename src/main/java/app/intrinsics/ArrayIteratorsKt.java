/*
 * Wraps a non-null array in the read-only ArrayIterator, rejecting null through the shared
 * parameter check.
 */
package app.intrinsics;

import java.util.Iterator;

public final class ArrayIteratorsKt {

    public static final <T> Iterator<T> iterator(T[] array) {
        Intrinsics.checkParameterIsNotNull(array, "array");
        return new ArrayIterator<>(array);
    }

}
