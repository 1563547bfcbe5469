/*
 * Declares the start, stop and idle notifications a pool listener must implement.
 */
package app.threadpool;

public interface PoolCallback {
	void onStart();

	void onStop();

	void onIdle();
}
