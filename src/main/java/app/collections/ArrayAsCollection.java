package app.collections;

import app.intrinsics.ArrayIteratorsKt;
import app.intrinsics.markers.ReadOnlyMarker;

import java.util.AbstractCollection;
import java.util.Iterator;

/**
 * Read-only collection view of an array, used to copy varargs into a new list.
 */
final class ArrayAsCollection<T> extends AbstractCollection<T> implements ReadOnlyMarker {

    private final T[] values;
    private final boolean isVarargs;

    ArrayAsCollection(T[] values, boolean isVarargs) {
        this.values = values;
        this.isVarargs = isVarargs;
    }

    @Override
    public int size() {
        return this.values.length;
    }

    @Override
    public boolean isEmpty() {
        return this.values.length == 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean contains(Object element) {
        return ArrayOpsKt.contains(this.values, (T) element);
    }

    @Override
    public Iterator<T> iterator() {
        return ArrayIteratorsKt.iterator(this.values);
    }

    /**
     * A varargs array of exact type Object[] belongs to no one else, so it may be handed out as is.
     */
    @Override
    public Object[] toArray() {
        return ListUtilsKt.copyToArray(this.values, this.isVarargs);
    }
}
