package app.collections;

import java.util.List;

public final class CollectionsKt extends CollectionsBase {

    public static <T> T elementAt(Iterable<? extends T> receiver, int index) {
        int i = 0;
        for (T element : receiver) {
            if (i++ == index) return element;
        }
        throw new IndexOutOfBoundsException("Collection doesn't contain element at index " + index + ".");
    }

    /**
     * Returns the shared empty list.
     */
    public static <T> List<T> emptyList() {
        return ListFactoriesKt.emptyList();
    }

    /**
     * Returns a list containing only the specified [element].
     */
    public static <T> List<T> listOf(T element) {
        // Returns the immutable single-element list from java.util.Collections.
        return ListUtilsKt.singletonList(element);
    }

    /**
     * Returns a new list of given elements.
     * The returned list preserves the element iteration order.
     */
    public static <T> List<T> listOf(T... elements)
    {
        // Unlike emptyList, this yields a new mutable ArrayList even when no elements are given.
        return ListFactoriesKt.listOf(elements);
    }

    public static <T> List<T> take(
            Iterable<? extends T> receiver,
            int n)
    {
        return CollectionsBase.take(receiver, n);
    }
}
