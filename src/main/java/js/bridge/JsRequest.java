package js.bridge;

/**
 * A JS API request parsed from a page URL: the module and the method it calls.
 */
public abstract class JsRequest {
    public abstract String getMethod();

    public abstract String getModule();
}
