/*
 * Forwards user-action events with string parameters to the user-action service, logging every
 * parameter at debug level first. It also holds a static user id.
 */
package app.util2;

import app.log.Logger;
import app.report.UserActionService;
import java.util.Map;

public class UserActionReporter {
  private static String userId;

  public static String getUserId() {
    return userId;
  }

  public static void setUserId(String userId) {
    UserActionReporter.userId = userId;
  }

  public static boolean reportEvent(String event, boolean isImmediately, Map<String, String> params) {
    // Defaults to not real-time, with backtrace allowed.
    return reportEventDetailed(event, isImmediately, params, false, true);
  }

  /**
   * Logs the event parameters and forwards the event.
   *
   * @return false if forwarding the event failed
   */
  public static boolean reportEventDetailed(String event, boolean isImmediately, Map<String, String> params, boolean isRealTime, boolean allowBacktrace) {
    // When params is null, logging is skipped but the event is still forwarded.
    if (params != null) {
      Logger.d("UserActionWrapper", "onUserAction...eventName:" + event + " ,map:");
      for (String key : params.keySet()) {
        Logger.d("UserActionWrapper", key + ":" + params.get(key));
      }
    }
    try {
      // dispatchEvent catches and prints anything the service throws, so such failures do not
      // reach the catch below.
      dispatchEvent(event, isImmediately, params, isRealTime, allowBacktrace);
      return true;
    } catch (Throwable t) {
    }
    // This is reached only when dispatchEvent itself throws, and the exception is dropped without
    // logging.
    return false;
  }

  private static void dispatchEvent(String event, boolean isImmediately, Map<String, String> params, boolean isRealTime, boolean allowBacktrace) {
    try {
      UserActionService.getInstance().onUserAction(event, isImmediately, params, isRealTime, allowBacktrace);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
}
