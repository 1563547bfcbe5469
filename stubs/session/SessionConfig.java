package session;

/**
 * Stand-in for the Sonic SDK's session options (see te.j_2); the app uses the defaults.
 */
public class SessionConfig {
    public static class Builder {
        public SessionConfig build() {
            return new SessionConfig();
        }
    }
}
