/*
 * Stand-in for the RDM/Bugly crash SDK's callback (the maker's crash-report service, not reachable here).
 */
package rdm;

public interface CrashCallback {

    boolean shouldReport(boolean isNativeCrashed, String crashType, String crashAddress, String crashMessage,
                         int signal, long crashTime, String userID, String extraMessage1, String extraMessage2,
                         String extraMessage3);

    byte[] getCrashExtraData(boolean isNativeCrashed, String crashType, String crashAddress, String crashMessage,
                             int signal, long crashTime);

    String getCrashExtraMessage(boolean isNativeCrashed, String crashType, String crashAddress,
                                String crashMessage, int signal, long crashTime);

    void onCrashHandleStart(boolean isNativeCrashed);

    boolean onCrashHandleEnd(boolean isNativeCrashed);
}
