package app.report;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Takes user actions in for reporting and keeps them, in arrival order, until they are taken out.
 */
public final class UserActionService {

    /** One reported action as it came in. */
    public static final class UserAction {
        public final String event;
        public final boolean immediately;
        public final Map<String, String> params;
        public final boolean realTime;
        public final boolean allowBacktrace;

        UserAction(String event, boolean immediately, Map<String, String> params, boolean realTime,
                   boolean allowBacktrace) {
            this.event = event;
            this.immediately = immediately;
            this.params = params == null ? Collections.<String, String>emptyMap() : new HashMap<>(params);
            this.realTime = realTime;
            this.allowBacktrace = allowBacktrace;
        }
    }

    private static final UserActionService INSTANCE = new UserActionService();

    private final List<UserAction> pending = new ArrayList<>();

    public static UserActionService getInstance() {
        return INSTANCE;
    }

    /**
     * @throws IllegalArgumentException for an empty event name
     */
    public synchronized void onUserAction(String event, boolean immediately, Map<String, String> params,
                                          boolean realTime, boolean allowBacktrace) {
        if (event == null || event.isEmpty()) {
            throw new IllegalArgumentException("event name is empty");
        }
        pending.add(new UserAction(event, immediately, params, realTime, allowBacktrace));
    }

    /** Removes and returns the actions taken in so far. */
    public synchronized List<UserAction> takeAll() {
        List<UserAction> all = new ArrayList<>(pending);
        pending.clear();
        return all;
    }
}
