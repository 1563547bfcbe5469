/*
 * Stand-in for the wakelock Flutter plugin's NoActivityException (Flutter plugin code that no registry
 * serves): thrown when the screen state is read or set with no activity attached.
 */
package creativemaybeno.wakelock;

public class NoActivityException extends RuntimeException {
    public NoActivityException() {
        super("wakelock requires a foreground activity");
    }
}
