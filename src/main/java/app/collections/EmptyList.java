package app.collections;

import app.intrinsics.markers.ReadOnlyMarker;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The shared read-only empty list; every change throws UnsupportedOperationException.
 */
final class EmptyList<E> extends AbstractList<E> implements RandomAccess, ReadOnlyMarker {

    // Raw, so it can be handed out as a list of any element type.
    @SuppressWarnings("rawtypes")
    static final EmptyList INSTANCE = new EmptyList<>();

    private EmptyList() {
    }

    @Override
    public E get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}
