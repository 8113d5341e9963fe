package app.collections;

import app.intrinsics.Intrinsics;

import java.util.ArrayList;
import java.util.List;

class ListFactoriesKt extends ListUtilsKt {

    /**
     * Returns the shared empty list.
     */
    public static <T> List<T> emptyList() {
        return EmptyList.INSTANCE;
    }

    /**
     * Returns the shared empty list for an empty list, a singleton list for a one-element list,
     * else this list.
     */
    public final static <T> List<T> optimizeReadOnlyList(List<? extends T> list) {
        Intrinsics.checkParameterIsNotNull(list, "receiver$0");
        // Sizes 0 and 1 map to the shared empty list or an immutable singleton; larger lists are
        // returned as is, not copied.
        switch(list.size()) {
            case 0:
                return CollectionsKt.emptyList();
            case 1:
                return CollectionsKt.listOf(list.get(0));
            default:
                return (List<T>) list;
        }
    }

    /**
     * Returns a new [ArrayList] of given elements.
     */
    public static <T> List<T> listOf(T... elements) {
        Intrinsics.checkParameterIsNotNull(elements, "elements");
        // Zero elements still give a new ArrayList rather than the shared empty list, so the
        // result is always mutable.
        return elements.length == 0 ? new ArrayList<>() : new ArrayList<>(new ArrayAsCollection(elements, true));
    }
}
