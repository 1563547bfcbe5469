package cookie;

/**
 * Told when the cookies of a web view change.
 */
public interface CookieChangeListener {
    void onCookieChanged(String url);
}
