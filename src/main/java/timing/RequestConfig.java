package timing;

import com.tencent.tcomponent.requestcenter.RequestEventListener;

import okhttp3.EventListener;

/**
 * Settings of the request center: the charset of URL parameters, the connection pool, and the event listener
 * that times each call. {@link #enableHttpDns} is the server switch for HTTP DNS.
 */
public class RequestConfig {
    public static boolean enableHttpDns = false;

    public String commonParams = "UTF-8";

    public int getMaxIdleConnections() {
        return 5;
    }

    public long getKeepAliveDuration() {
        return 5;
    }

    public EventListener.Factory getEventListenerFactory() {
        return RequestEventListener.Companion.getFactory();
    }
}
