/*
 * Stand-in for the Atta event reporter (the maker's reporting service, not reachable here). Plain: an
 * event with an attaid and an event_code is logged under the tag "AttaReporter" and counts as sent.
 */
package attareport;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class AttaReporter {

    private static AttaReporter instance;

    public static synchronized AttaReporter getInstance(Context context) {
        if (instance == null) {
            instance = new AttaReporter();
        }
        return instance;
    }

    public boolean report(Map<String, String> params) {
        if (params == null || params.get("attaid") == null || params.get("event_code") == null) {
            return false;
        }
        Log.i("AttaReporter", new TreeMap<>(params).toString());
        return true;
    }
}
