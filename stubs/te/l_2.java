package te;

import android.util.Log;

/**
 * Stand-in for a Sonic SDK session (see j_2). Plain: there is no Sonic server and no cache, so a
 * session holds its URL and client, has no response to intercept, and loads nothing itself.
 */
public class l_2 {
    private final String url;
    private final j_2 runtime;
    private n_2 client;
    private boolean destroyed;

    public l_2(String url, j_2 runtime) {
        this.url = url;
        this.runtime = runtime;
    }

    /** Binds the client. */
    public void d(n_2 client) {
        this.client = client;
    }

    /** Destroys the session. */
    public void i() {
        destroyed = true;
        client = null;
    }

    public boolean matchesUrl(String url) {
        return !destroyed && this.url != null && this.url.equals(url);
    }

    public boolean canIntercept() {
        return false;
    }

    public Object getInterceptResponse(String url) {
        return null;
    }

    public void onPageFinished(String url) {
        runtime.n("SonicSession", Log.INFO, "page finished " + url);
    }
}
