package webengine;

/**
 * Stand-in for the Sonic SDK's engine options (see te.j_2); the app uses the defaults.
 */
public class RequestConfig {
    public static class Builder {
        public RequestConfig build() {
            return new RequestConfig();
        }
    }
}
