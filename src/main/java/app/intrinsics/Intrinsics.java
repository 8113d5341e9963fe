/*
 * Null and equality checks whose exceptions have their stack traces trimmed, so the trace starts
 * at the calling code rather than inside this class. Each thrower builds its exception and passes
 * it through sanitizeStackTrace, which calls filterStackTrace with this class's name.
 */
package app.intrinsics;

import app.UnreachableCodeException;

import java.util.Arrays;
import java.util.List;

public class Intrinsics {

    private Intrinsics() {
    }

    private static <T extends Throwable> T sanitizeStackTrace(T throwable) {
        return filterStackTrace(throwable, Intrinsics.class.getName());
    }

    // Drops the stack frames up to and including the last frame of the given class.
    static  <T extends Throwable> T filterStackTrace(T throwable, String className) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int size = stackTrace.length;
        int fromIndex = -1;

        // fromIndex is overwritten on every match, so the last frame of the class wins; with no
        // match it stays -1 and the sublist starts at 0, leaving the whole trace.
        for(int index = 0; index < size; ++index) {
            if (className.equals(stackTrace[index].getClassName())) {
                fromIndex = index;
            }
        }


        List trimmedStackTrace = Arrays.asList(stackTrace);
        List subList = trimmedStackTrace.subList(fromIndex + 1, size);
        throwable.setStackTrace((StackTraceElement[]) subList.toArray(new StackTraceElement[subList.size()]));
        return throwable;
    }

    public static void throwUnreachable() {
        throw sanitizeStackTrace(new UnreachableCodeException());
    }

    public static void checkNotNull(Object value, String valueName) {
        if (value == null) {
            IllegalStateException ex = new IllegalStateException(valueName + " must not be null");
            throw sanitizeStackTrace(ex);
        }
    }

    private static void throwParameterNotNull(String parameterName) {
        // The frame three levels down is read as the method that received the null argument, so
        // the message names that method rather than this class.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
        String className = caller.getClassName();
        String methodName = caller.getMethodName();
        IllegalArgumentException exception = new IllegalArgumentException("Parameter specified as non-null is null: method " + className + '.' + methodName + ", parameter " + parameterName);
        throw sanitizeStackTrace(exception);
    }

    public static boolean areEqual(Object a, Object b) {
        // Null equals only null; otherwise the first argument's equals decides, so a non-null a is
        // still compared against a null b.
        return a == null?b == null:a.equals(b);
    }

    public static void checkParameterIsNotNull(Object value, String parameterName) {
        if (value == null) {
            throwParameterNotNull(parameterName);
            // Not reached, since throwParameterNotNull always throws; it lets the compiler see
            // that this branch ends.
            throw null;
        }

    }

}
