package app;

/**
 * Thrown where code that should never run was reached.
 */
public class UnreachableCodeException extends RuntimeException {

    public UnreachableCodeException() {
        super();
    }
}
