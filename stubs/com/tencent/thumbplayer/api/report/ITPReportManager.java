/*
 * Stand-in for ThumbPlayer's report manager (com.tencent.thumbplayer, the maker's player SDK, not served
 * by any registry). Plain: it keeps the report-info getter it is given and reports nothing.
 */
package com.tencent.thumbplayer.api.report;

public interface ITPReportManager {

    void setReportInfoGetter(Object reportInfoGetter);
}
