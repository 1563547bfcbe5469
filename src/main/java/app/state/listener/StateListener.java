/*
 * Base for state callbacks: subclasses supply only a name, and message, data and report events do
 * nothing unless overridden.
 */
package app.state.listener;

import stats.StateCallback;

public abstract class StateListener implements StateCallback {

    public abstract String getStateName();

    @Override
    public void onMessage(String content, String path) {

    }

    @Override
    public void onData(String content, byte[] data, String digest) {

    }

    @Override
    public void onReport() {

    }
}
