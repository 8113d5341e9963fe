/*
 * Checks the app collections and intrinsics helpers through their static entry points: list
 * factories and take, the read-only list optimiser, array search and iteration, min, and the null
 * and equality checks. Each test builds its own inputs, so no state passes between tests. The
 * assertions pin exact messages, whether a returned list is the same object (assertSame) or only
 * equal (assertEquals), and the class at the top of each thrown stack trace.
 */
package app.collections;

import app.UnreachableCodeException;
import app.intrinsics.ArrayIteratorsKt;
import app.intrinsics.Intrinsics;
import app.math.MathKt;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** Job 15: the `app` collections library. */
public class CollectionsTest {

    /**
     * One ordinary call to each helper; the edge cases are in the tests below.
     */
    @Test
    public void listsAndArraysJob() {
        List<String> list = CollectionsKt.listOf("a", "b", "c");
        assertEquals(Arrays.asList("a", "b"), CollectionsKt.take(list, 2));
        assertEquals(Collections.singletonList("x"), CollectionsKt.listOf("x"));
        assertTrue(CollectionsKt.emptyList().isEmpty());
        String[] array = {"a", "b", "c"};
        assertTrue(ArrayOpsKt.contains(array, "a"));
        assertEquals(1, ArrayOpsKt.indexOf(array, "b"));
        Iterator<String> it = ArrayIteratorsKt.iterator(array);
        assertEquals("a", it.next());
        assertEquals(2, MathKt.min(7, 2));
        // new String makes a distinct object, so this passes only if areEqual compares with
        // equals, not by reference.
        assertTrue(Intrinsics.areEqual("a", new String("a")));
    }

    @Test
    public void takeEdgeCases() {
        List<Integer> three = CollectionsKt.listOf(1, 2, 3);
        // A negative count is rejected, and the message must match the text checked next.
        IllegalArgumentException negative = assertThrows(IllegalArgumentException.class, () -> CollectionsKt.take(three, -1));
        assertEquals("Requested element count -1 is less than zero.", negative.getMessage());
        // A count of zero returns the shared empty list instance itself, not a new empty list.
        assertSame(CollectionsKt.emptyList(), CollectionsKt.take(three, 0));
        // A count past the size gives a list equal to the input that is a different object, so
        // callers never get their own list back.
        assertEquals(three, CollectionsKt.take(three, 10));
        assertNotSame(three, CollectionsKt.take(three, 10));
        List<Integer> one = CollectionsKt.take(three, 1);
        assertEquals(Collections.singletonList(1), one);
        // The one-element result is read-only, so adding to it throws.
        assertThrows(UnsupportedOperationException.class, () -> one.add(4));
        // Any Iterable, not only a Collection.
        Iterable<Integer> iterable = three::iterator;
        assertEquals(Arrays.asList(1, 2), CollectionsKt.take(iterable, 2));
        // The count of 5 is past the three elements the iterator yields, so all three come back.
        assertEquals(three, CollectionsKt.take(iterable, 5));
    }

    @Test
    public void listFactoriesAndElementAt() {
        // optimizeReadOnlyList goes by size: empty becomes the shared empty list, one element a
        // read-only singleton, and two or more returns the same list object unchanged.
        assertSame(CollectionsKt.emptyList(), ListFactoriesKt.optimizeReadOnlyList(new ArrayList<>()));
        List<String> single = ListFactoriesKt.optimizeReadOnlyList(new ArrayList<>(Arrays.asList("a")));
        assertEquals(Collections.singletonList("a"), single);
        assertThrows(UnsupportedOperationException.class, () -> single.add("b"));
        List<String> many = new ArrayList<>(Arrays.asList("a", "b"));
        assertSame(many, ListFactoriesKt.optimizeReadOnlyList(many));

        // listOf with no arguments returns a new mutable list, not the shared empty one, so the
        // add below succeeds.
        List<String> none = CollectionsKt.listOf();
        assertNotSame(CollectionsKt.emptyList(), none);
        none.add("a");
        String[] values = {"a", "b"};
        // listOf over an array copies it into a mutable list: the add works, and the later write
        // of "z" into values[0] does not reach copy, which still reads a, b, c.
        List<String> copy = CollectionsKt.listOf(values);
        copy.add("c");
        values[0] = "z";
        assertEquals(Arrays.asList("a", "b", "c"), copy);

        // The shared empty list throws IndexOutOfBoundsException on get and
        // UnsupportedOperationException on add.
        List<Object> empty = CollectionsKt.emptyList();
        assertThrows(IndexOutOfBoundsException.class, () -> empty.get(0));
        assertThrows(UnsupportedOperationException.class, () -> empty.add("a"));

        // elementAt answers the element at the index, of a List or of any other Iterable.
        List<Integer> three = CollectionsKt.listOf(1, 2, 3);
        assertEquals(Integer.valueOf(1), CollectionsKt.elementAt(three, 0));
        assertEquals(Integer.valueOf(3), CollectionsKt.elementAt((Iterable<Integer>) three::iterator, 2));
        // Index 3 is one past the end of a three-element list.
        assertThrows(IndexOutOfBoundsException.class, () -> CollectionsKt.elementAt(three, 3));
    }

    @Test
    public void arraySearchIteratorAndMin() {
        // The array holds a null and a repeated "a", so indexOf must return the first match (0)
        // and compare null without throwing.
        String[] array = {"a", null, "b", "a"};
        assertEquals(0, ArrayOpsKt.indexOf(array, "a"));
        assertEquals(1, ArrayOpsKt.indexOf(array, null));
        assertEquals(-1, ArrayOpsKt.indexOf(array, "q"));
        assertFalse(ArrayOpsKt.contains(array, "q"));
        assertTrue(ArrayOpsKt.contains(array, null));
        // With no null in the array, contains(null) answers false instead of throwing.
        assertFalse(ArrayOpsKt.contains(new String[]{"a"}, null));

        Iterator<String> it = ArrayIteratorsKt.iterator(new String[]{"a"});
        assertTrue(it.hasNext());
        assertEquals("a", it.next());
        assertFalse(it.hasNext());
        // Once the iterator is used up, next keeps throwing and hasNext stays false; it does not
        // start over.
        assertThrows(NoSuchElementException.class, it::next);
        assertThrows(NoSuchElementException.class, it::next);
        assertFalse(it.hasNext());
        // The array iterator does not support remove.
        assertThrows(UnsupportedOperationException.class, it::remove);

        assertEquals(-3, MathKt.min(-3, 4));
        // With equal arguments min returns that value.
        assertEquals(4, MathKt.min(4, 4));
    }

    @Test
    public void intrinsicsChecks() {
        assertTrue(Intrinsics.areEqual(null, null));
        assertFalse(Intrinsics.areEqual(null, "a"));
        assertFalse(Intrinsics.areEqual("a", null));
        // Non-null values pass both checks without throwing.
        Intrinsics.checkNotNull("a", "value");
        Intrinsics.checkParameterIsNotNull("a", "value");

        IllegalStateException nullValue = assertThrows(IllegalStateException.class, () -> Intrinsics.checkNotNull(null, "value"));
        assertEquals("value must not be null", nullValue.getMessage());
        // The trace starts at this test class, not inside Intrinsics, so the failure points at the
        // caller that passed null.
        assertEquals(getClass().getName(), nullValue.getStackTrace()[0].getClassName());

        IllegalArgumentException nullParameter = assertThrows(IllegalArgumentException.class, () -> ArrayIteratorsKt.iterator(null));
        assertEquals("Parameter specified as non-null is null: method app.intrinsics.ArrayIteratorsKt.iterator, parameter array",
                nullParameter.getMessage());
        // For a null parameter the message names the method and the parameter, and the trace
        // starts in that method's class.
        assertEquals("app.intrinsics.ArrayIteratorsKt", nullParameter.getStackTrace()[0].getClassName());

        // throwUnreachable also leaves the caller at the top of the trace.
        UnreachableCodeException unreachable = assertThrows(UnreachableCodeException.class, () -> Intrinsics.throwUnreachable());
        assertEquals(getClass().getName(), unreachable.getStackTrace()[0].getClassName());
    }
}
