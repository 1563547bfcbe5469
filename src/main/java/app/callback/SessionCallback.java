/*
 * Callbacks for a ready signal and for before-and-after cookie lists.
 */
package app.callback;

import java.util.List;

public interface SessionCallback {

    void onReady();

    void onCookieResult(List<String> before, List<String> after);

}
