package webview2;

/**
 * Per-page options of a web view.
 */
public class WebPageConfig {
}
