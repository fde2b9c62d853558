/*
 * Each check throws NullPointerException, with or without a message, when given null, and
 * otherwise returns its argument, so it can wrap an expression inline.
 */
package unnamed;

/** The null checks of the generated components. */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }
}
