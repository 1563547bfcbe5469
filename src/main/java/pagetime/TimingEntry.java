/*
 * Value object for one timed stage: the caller-supplied cost plus the wall-clock time taken at
 * construction, formatted for logs by toString.
 */
package pagetime;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimingEntry {
    public String module;
    public String stage;
    public String detail;
    public long timestamp;
    public long cost;

    public TimingEntry(String module, String stage, long spend, String detail) {
        this.module = module;
        this.stage = stage;
        this.detail = detail;
        this.timestamp = System.currentTimeMillis();
        this.cost = spend;
    }

    @NonNull
    @Override
    public String toString() {
        Date date = new Date(timestamp);
        // A new formatter on each call prints only the time of day in the default zone, followed
        // by module.stage, the cost and the detail.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        String formatDate = df.format(date);

        return formatDate + " " + module + '.' + stage + ": cost=" + cost + " ; " + detail;
    }
}
