/*
 * Runnable whose run method does nothing, for places that require a task but have no work to do.
 */
package app.hybrid;

class EmptyTask implements Runnable {
    @Override
    public void run() {
    }
}
