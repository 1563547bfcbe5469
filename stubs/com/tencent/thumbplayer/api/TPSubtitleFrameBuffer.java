/*
 * Stand-in for ThumbPlayer's TPSubtitleFrameBuffer (com.tencent.thumbplayer, the maker's player SDK, not served by any
 * registry). Plain: the stand-in player hands out no such data.
 */
package com.tencent.thumbplayer.api;

public class TPSubtitleFrameBuffer {
}
