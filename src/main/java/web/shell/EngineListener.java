/*
 * Page-event callbacks that a WebEngine reports to its registered listener.
 */
package web.shell;

public interface EngineListener {
    void onPageStarted();

    void onPageFinished();

    void onPageError();

    void onProgressChanged();
}
