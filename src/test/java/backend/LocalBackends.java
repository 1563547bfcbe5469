package backend;

/**
 * One local backend for the whole test run: the app's HTTP clients and their connection pools live for the whole
 * run, so the server they are pointed at does too.
 */
public final class LocalBackends {
    private static LocalBackend backend;

    public static synchronized LocalBackend get() {
        if (backend == null) {
            try {
                backend = new LocalBackend().start();
                backend.pointAppAt();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return backend;
    }
}
