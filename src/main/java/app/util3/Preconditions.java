/*
 * Static argument and null checks that throw IllegalArgumentException or NullPointerException,
 * optionally with a message.
 */
package app.util3;

public class Preconditions {
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgumentWithMessage(boolean expression,
                                                Object errorMessage) {
        if (!expression) {
            // String.valueOf turns a null message into the text "null" rather than failing.
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * Returns the reference, so the check can be used inline in an assignment.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNullWithMessage(T reference,
                                                Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
