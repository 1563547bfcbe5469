package identity;

import java.util.UUID;

/**
 * Identity of this run of the app.
 */
public final class Identity {

    private static final String SESSION_ID = UUID.randomUUID().toString();

    /** One id per process, the same on every call. */
    public static String getSessionId() {
        return SESSION_ID;
    }
}
