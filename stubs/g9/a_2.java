/*
 * Stand-in for the Halley SDK's entry point (the maker's SDK, not served by any registry):
 * b(param) is the one-time init, a(param) hands out the downloader, which downloads for real
 * through OkHttp.
 */
package g9;

public final class a_2 {
    private static b_2 initParam;
    private static com.tencent.halley.downloader.a_2 downloader;

    private a_2() {
    }

    /** One-time init with the app's parameters. */
    public static synchronized void b(b_2 param) {
        if (initParam == null) {
            initParam = param;
        }
    }

    /** The downloader; one per process, as the SDK keeps it. */
    public static synchronized com.tencent.halley.downloader.a_2 a(b_2 param) {
        if (initParam == null) {
            throw new IllegalStateException("halley not initialised");
        }
        if (downloader == null) {
            downloader = new com.tencent.halley.downloader.a_2(param.context);
        }
        return downloader;
    }
}
