/*
 * Stand-in for the privacy SDK's stored-then-sent report strategy (the maker's privacy-method monitor and
 * its report service, not reachable here). Plain: events are kept in memory until a flush (or an
 * immediate report), which logs each pending event under the tag "PrivacyEventReport" instead of sending it.
 */
package com.tencent.qmethod.privacyevent.report.api;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import privacyevent.PrivacyEvent;

public class DBReportStrategy implements a_2 {

    private final List<PrivacyEvent> pending = new ArrayList<>();

    @Override
    public synchronized void b(PrivacyEvent event, boolean immediate) {
        pending.add(event);
        if (immediate) {
            a();
        }
    }

    @Override
    public synchronized void a() {
        for (PrivacyEvent event : pending) {
            Log.i("PrivacyEventReport", "sent " + event);
        }
        pending.clear();
    }
}
