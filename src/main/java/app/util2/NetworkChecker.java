/*
 * Tests network reachability by opening a TCP connection to a fixed host on port 80.
 * checkWithTimeout runs that probe on the shared business pool and waits for it for a bounded
 * time.
 */
package app.util2;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class NetworkChecker {
  public static boolean checkWithTimeout() {
    final CountDownLatch latch = new CountDownLatch(1);
    // The one-element array lets the anonymous task store a result that the caller then reads.
    final boolean[] result = {false};
    BusinessExecutor.getInstance().getExecutor().execute(new Runnable() {
      @Override
      public void run() {
        try {
          result[0] = NetworkChecker.isReachable();
        } catch (Exception e) {
          e.printStackTrace();
        }
        latch.countDown();
      }
    });
    try {
      // After five seconds the caller stops waiting and returns whatever is stored, which is still
      // false if the probe has not finished.
      latch.await(5, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    return result[0];
  }

  private static String host = "info.3g.qq.com";

  public static boolean isReachable() {
    int port = 80;
    int timeoutMs = 5000;
    return probe(host, port, timeoutMs);
  }

  /* test reachable */
  public static boolean probe(String host, int port, int timeoutMs) {
    Socket sock = null;
    boolean result;
    try {
      // Any throwable, such as a connect timeout or an unresolved host, yields false, and the
      // finally block closes the socket either way.
      sock = new Socket();
      sock.connect(new InetSocketAddress(host, port), timeoutMs);
      result = sock.isConnected();
    } catch (Throwable e) {
      result = false;
      e.printStackTrace();
    } finally {
      if (sock != null) {
        try {
          sock.close();
        } catch (Throwable e2) {
          e2.printStackTrace();
        }
      }
    }
    return result;
  }
}
