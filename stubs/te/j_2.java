package te;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Sonic fast-load SDK's runtime (the maker's SDK, under the name the app's code
 * uses): the host side the engine calls. The app's SonicRuntimeImpl fills in the abstract members.
 */
public abstract class j_2 {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public j_2(Context context) {
        this.context = context;
    }

    /** A resource response for the web view. */
    public abstract Object a(String mimeType, String encoding, InputStream data, Map<String, String> headers);

    public Context b() {
        return context;
    }

    /** The cookie for a URL. */
    public abstract String c(String url);

    /** The current user account. */
    public abstract String d();

    /** The user agent. */
    public abstract String k();

    /** Whether the network is usable. */
    public abstract boolean l();

    /** Whether the URL may use Sonic. */
    public abstract boolean m(String url);

    /** A log line. */
    public abstract void n(String tag, int level, String message);

    /** An error of a session. */
    public abstract void p(n_2 client, String url, int errorCode);

    /** Runs the task after the delay on the main looper. */
    public void q(Runnable task, long delay) {
        handler.postDelayed(task, delay);
    }

    /** Runs the task on a worker. */
    public abstract void s(Runnable task, long delay);

    /** Sets cookies for a URL. */
    public abstract boolean t(String url, List<String> cookies);

    /** Shows a toast. */
    public abstract void v(CharSequence text, int duration);
}
