/*
 * Stand-in for ThumbPlayer's TPPlayerFactory (com.tencent.thumbplayer, the maker's player SDK, not served
 * by any registry). Plain: the player it makes decodes nothing (see StandInTPPlayer). lastPlayerOption lets
 * the host read back an option the app gave the last player made.
 */
package com.tencent.thumbplayer.api;

import android.content.Context;

public class TPPlayerFactory {

    private static StandInTPPlayer last;

    public static ITPPlayer createTPPlayer(Context context) {
        return last = new StandInTPPlayer();
    }

    /** For the host: the value of the option the last player made holds under that key. */
    public static Object lastPlayerOption(int key) {
        return last.optionalParams.get(key).value;
    }
}
