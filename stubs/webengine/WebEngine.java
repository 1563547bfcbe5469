package webengine;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

import session.SessionConfig;
import te.j_2;
import te.l_2;

/**
 * Stand-in for the Sonic SDK's engine (see te.j_2). A session is made only for a URL that the
 * runtime allows for Sonic; prepared URLs are only remembered, as there is no server to preload from.
 */
public class WebEngine {
    private static WebEngine instance;
    private final j_2 runtime;
    private final Set<String> prepared = new HashSet<>();

    private WebEngine(j_2 runtime) {
        this.runtime = runtime;
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    public static synchronized WebEngine init(j_2 runtime, RequestConfig config) {
        if (instance == null) {
            instance = new WebEngine(runtime);
        }
        return instance;
    }

    public static synchronized WebEngine getInstance() {
        if (instance == null) {
            throw new IllegalStateException("WebEngine::init() needs to be called first");
        }
        return instance;
    }

    public l_2 createSession(String url, SessionConfig config) {
        if (url == null || !runtime.m(url)) {
            return null;
        }
        runtime.n("SonicEngine", Log.INFO, "create session " + url);
        return new l_2(url, runtime);
    }

    public boolean prepareSession(String url, SessionConfig config) {
        if (url == null || !runtime.m(url)) {
            return false;
        }
        return prepared.add(url);
    }
}
