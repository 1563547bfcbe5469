/*
 * Stand-in for ThumbPlayer's TPPlayerFactory (com.tencent.thumbplayer, the maker's player SDK, not served
 * by any registry). Plain: the player it makes decodes nothing (see StandInTPPlayer).
 */
package com.tencent.thumbplayer.api;

import android.content.Context;

public class TPPlayerFactory {

    public static ITPPlayer createTPPlayer(Context context) {
        return new StandInTPPlayer();
    }
}
