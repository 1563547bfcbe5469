/*
 * Stand-in for the crash SDK's native tombstone capture (the maker's crash-report service). Plain: no
 * native crash is caught here.
 */
package tomb;

import android.content.Context;

public class TombHelper {

    public static void install(Context context) {
    }
}
