/*
 * Callback that receives a numeric result code and a message text.
 */
package app.util2;

public interface ResultCallback {
  void onResult(int code, String message);
}
