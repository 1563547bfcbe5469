/*
 * Stand-in for the Halley SDK's init parameters (the maker's SDK, not served by any registry):
 * the context, the app id and two further strings, kept as given.
 */
package g9;

import android.content.Context;

public class b_2 {
    final Context context;
    final int appId;
    final String first;
    final String second;

    public b_2(Context context, int appId, String first, String second) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.first = first;
        this.second = second;
    }
}
