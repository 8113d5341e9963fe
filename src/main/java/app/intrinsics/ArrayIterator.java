/*
 * Walks a fixed array front to back as a read-only iterator: a cursor starts at 0, hasNext
 * compares it with the length, next reads and advances it, and remove always throws.
 */
package app.intrinsics;

import app.intrinsics.markers.ReadOnlyMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class ArrayIterator<T> implements Iterator<T>, ReadOnlyMarker {

    private final T[] array;
    private int index;

    @Override
    public boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public T next() {
        try {
            // Past the end the post-increment has already moved the cursor, so it is stepped back
            // before the NoSuchElementException; hasNext then stays false and later calls fail the
            // same way.
            return this.array[this.index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            --this.index;
            throw new NoSuchElementException(e.getMessage());
        }
    }


    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public ArrayIterator(T[] array) {
        Intrinsics.checkParameterIsNotNull(array, "array");
        this.array = array;
    }
}
