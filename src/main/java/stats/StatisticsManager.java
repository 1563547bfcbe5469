package stats;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the state files handed in for reporting, in the order they come; a path with no file
 * behind it is skipped.
 */
public final class StatisticsManager {

    private static final StatisticsManager INSTANCE = new StatisticsManager();

    private final List<File> reported = new ArrayList<>();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void report(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.isFile()) {
            reported.add(file);
        }
    }

    public synchronized List<File> getReported() {
        return new ArrayList<>(reported);
    }
}
