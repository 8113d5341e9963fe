/*
 * A static take helper copies at most n leading elements of an iterable into a new list. The
 * result is passed through optimizeReadOnlyList before it is returned.
 */
package app.collections;

import app.intrinsics.Intrinsics;
import app.math.MathKt;

import java.util.ArrayList;
import java.util.List;

class CollectionsBase {

    /**
     * Returns a list containing the first [n] elements, or all of them when there are fewer.
     */
    public static <T> List<T> take(Iterable<? extends T> iterable, int n) {
        Intrinsics.checkParameterIsNotNull(iterable, "receiver$0");
        // A negative count throws, and zero skips iteration entirely.
        if (n < 0) {
            throw new IllegalArgumentException("Requested element count " + n + " is less than zero.");
        }
        if (n == 0) {
            return CollectionsKt.emptyList();
        }
        // A collection's size caps the capacity: a 3-element list with n = 10 gets capacity 3.
        // Other iterables get n.
        List<T> list = new ArrayList<>(MathKt.min(n, IterablesBase.sizeOrDefault(iterable, n)));
        for (T item : iterable) {
            // The count is checked before each add, so with n = 2 over [a, b, c] the loop breaks
            // at c.
            if (list.size() == n) {
                break;
            }
            list.add(item);
        }
        return ListFactoriesKt.optimizeReadOnlyList(list);
    }
}
