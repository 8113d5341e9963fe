package app.collections;

import app.intrinsics.Intrinsics;

class ArrayOpsKt extends ArraysBase {

    /**
     * Returns `true` if [element] is found in the array.
     */
    public static final <T> boolean contains(T[] array, T element) {
        Intrinsics.checkParameterIsNotNull(array, "receiver$0");
        // indexOf returns -1 only when no slot matches, so any index of 0 or more means the
        // element is present.
        return indexOf(array, element) >= 0;
    }

    /**
     * Returns index of the first element matching the given [element], or -1 if the array does not contain the element.
     */
    public static final <T> int indexOf(T[] array, T element) {
        Intrinsics.checkParameterIsNotNull(array, "receiver$0");
        int index = 0;
        // A null element is matched by identity against null slots; otherwise element.equals is
        // called per slot, so a null slot never matches.
        if (element == null) {
            int length = array.length;

            for (; index < length; ++index) {
                if (array[index] == null) {
                    return index;
                }
            }
        } else {
            int length = array.length;

            for (; index < length; ++index) {
                if (Intrinsics.areEqual(element, array[index])) {
                    return index;
                }
            }
        }

        return -1;
    }

}
