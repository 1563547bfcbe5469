/*
 * Stand-in for ThumbPlayer's TPLiveReportInfo (com.tencent.thumbplayer, the maker's player SDK, not served by any
 * registry): a report-info getter the app hands to the player's report manager. Plain: it holds nothing.
 */
package com.tencent.thumbplayer.api.report;

public class TPLiveReportInfo {
}
