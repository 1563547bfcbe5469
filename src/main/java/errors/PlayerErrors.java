package errors;

/**
 * Result codes the player host API sends back to Dart for setDataSource and prepareAsync.
 */
public final class PlayerErrors {
    public static final long OK = 0L;
    /** The data source was rejected (empty or malformed). */
    public static final long ARGUMENT_ERROR = 1L;
    /** The player was not in a state that allows the call. */
    public static final long STATE_ERROR = 2L;
    /** The source could not be opened. */
    public static final long IO_ERROR = 3L;

    private PlayerErrors() {
    }
}
