package stats;

/**
 * Receives what a state source has to say: messages, data and the request to report.
 */
public interface StateCallback {
    void onMessage(String content, String path);

    void onData(String content, byte[] data, String digest);

    void onReport();
}
