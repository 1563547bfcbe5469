package web.shell;

/**
 * The screen side of a WebEngine, called at its build steps: the layout, the composed view, and
 * before and after the web view is created.
 */
public interface HostHolder {
    void doBuildLayout();

    void doComposeView();

    void beforeInitWebView();

    void afterInitWebView();
}
