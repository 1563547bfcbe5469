package te;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Stand-in for the Sonic SDK's session client (see j_2): how a session makes its web view load.
 */
public abstract class n_2 {
    /** Load data with a base URL and headers. */
    public abstract void b(String baseUrl, String data, String mimeType, String encoding, String historyUrl, HashMap<String, String> headers);

    /** Load a URL. */
    public abstract void c(String url, Bundle extraData);
}
