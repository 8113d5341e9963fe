package app.collections;

import app.intrinsics.Intrinsics;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class ListUtilsKt {


    /**
     * Returns this array if it may be reused as a plain Object array, else a copy of it typed Object[].
     */
    public static final <T> Object[] copyToArray(T[] array, boolean reuseIfObjectArray) {
        Intrinsics.checkParameterIsNotNull(array, "receiver$0");
        // Reuse only when the runtime class is exactly Object[]; a String[] would throw
        // ArrayStoreException on storing other types, so it is copied.
        if (reuseIfObjectArray && Intrinsics.areEqual(array.getClass(), Object[].class)) {
            return array;
        } else {
            Object[] copy = Arrays.copyOf(array, array.length, Object[].class);
            // Arrays.copyOf does not return null for a non-null array, so this check cannot fail
            // here.
            Intrinsics.checkNotNull(copy, "java.util.Arrays.copyOf(\u2026 Array<Any?>::class.java)");
            return copy;
        }
    }

    /**
     * Returns an immutable list containing only the specified [element].
     */
    public static <T> List<T> singletonList(T element) {
        List list = Collections.singletonList(element);
        Intrinsics.checkNotNull(list, "java.util.Collections.singletonList(element)");
        return list;
    }

}
