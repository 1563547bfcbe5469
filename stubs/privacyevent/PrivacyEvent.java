/*
 * Stand-in for the privacy SDK's event (the maker's privacy-method monitor, not served by any registry).
 * Plain value holder: which API was called, under which policy, and when.
 */
package privacyevent;

public class PrivacyEvent {

    public final String api;
    public final String policy;
    public final long time;

    public PrivacyEvent(String api, String policy, long time) {
        this.api = api;
        this.policy = policy;
        this.time = time;
    }

    @Override
    public String toString() {
        return api + "|" + policy + "|" + time;
    }
}
