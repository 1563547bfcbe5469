package webview;

/**
 * Receives the events of the hybrid container, given through HybridConfig.
 */
public interface EventSink {
}
