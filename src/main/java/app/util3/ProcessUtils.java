/*
 * Lists the current app's running processes, names the current process, tells whether it is the
 * main one, and kills app processes. Running processes come from ActivityManager, filtered to this
 * app's uid, and to its package name only when the app declares a sharedUserId. The process name
 * and the main-process answer are computed under their own locks and then read from volatile
 * fields.
 */
package app.util3;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ProcessUtils {
  /**
   * Passed when no process is to be spared; toIntSet turns it into null.
   */
  private static final int[] emptyPids = new int[0];


  private static volatile String processName;
  private static volatile Boolean isMainProcess;

  private static final Object cacheLock = new Object();
  private static final Object mainLock = new Object();


   /**
    * A zero uid or pid, or an empty package name, means no filter on that field. Entries that do
    * not match are removed in place from the list that ActivityManager returned, and null comes
    * back if that list was null.
    */
   private static List<ActivityManager.RunningAppProcessInfo> filterRunningProcesses(Context context, int uid, String pkgName, int pid) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        if (uid != 0 || pid != 0 || !TextUtils.isEmpty(pkgName)) {
            if (runningProcesses != null) {
                Iterator<ActivityManager.RunningAppProcessInfo> it = runningProcesses.iterator();
                while (it.hasNext()) {
                    ActivityManager.RunningAppProcessInfo job = it.next();
                    if (uid != 0
                            && job.uid != uid) {
                        it.remove();
                        continue;
                    }

                    if (pid != 0
                            && job.pid != pid) {
                        it.remove();
                        continue;
                    }

                    if (!TextUtils.isEmpty(pkgName)) {
                        String[] pkgList = job.pkgList;
                        if (pkgList != null) {
                            // pkgList is searched linearly, as its order is not guaranteed.
                            // Entries with a null pkgList are kept.
                            int pos = Arrays.asList(pkgList).indexOf(pkgName);
                            if (pos < 0) {
                                it.remove();
                                continue;
                            }
                        }
                    }
                }
            }
        }

        return runningProcesses;
    }

  private static List<ActivityManager.RunningAppProcessInfo> getAppRunningProcesses(
      Context context) {
    PackageInfo packageInfo = PackageUtils.getCachedPackageInfo(context);
    String pkgName = null;
    if (null != packageInfo) {
      // A shared user id can put other packages' processes under the same uid, so the package name
      // narrows the list only in that case.
      if (!TextUtils.isEmpty(packageInfo.sharedUserId)) {
        pkgName = context.getPackageName();
      }
    }
    
    return filterRunningProcesses(context, Process.myUid(), pkgName,0);
  }

  /**
   * Returns null, not an empty set, for null or empty input, so callers test for null before
   * calling contains.
   */
  private static Set<Integer> toIntSet(int[] pids) {
    Set<Integer> exceptSet = null;
    if (pids != null && pids.length != 0) {
      exceptSet = new HashSet<>(pids.length);
      for (int pid : pids) {
        exceptSet.add(pid);
      }
    }

    return exceptSet;
  }

  public static boolean isMainProcess(Context context) {
    if (null != isMainProcess) {
      return isMainProcess;
    }

    synchronized (mainLock) {
      if (null != isMainProcess) {
        return isMainProcess;
      }

      String processName = getProcessName(context);
      // An empty name returns false without caching, so a later call tries again.
      if (TextUtils.isEmpty(processName)) {
        return false;
      }

      // The main process is the one whose name equals the application's process name from
      // ApplicationInfo.
      String target = context.getApplicationInfo().processName;

      isMainProcess = TextUtils.equals(processName, target);
      return isMainProcess;
    }
  }

  public static void killOtherProcesses(Context context) {
    killOtherProcessesExcept(context, emptyPids);
  }

  /**
   * Kills every listed process of this app except the given pids, then kills the caller last
   * unless its own pid is given. With pids {4321}, process 4321 survives and all others, the
   * caller included, are killed.
   */
  public static void killOtherProcessesExcept(Context context, int... pids) {
    int myPid = Process.myPid();
    List<ActivityManager.RunningAppProcessInfo> runningProcesses =
        ProcessUtils.getAppRunningProcesses(context);

    Set<Integer> exceptSet = toIntSet(pids);

    if (null != runningProcesses) {
      for (ActivityManager.RunningAppProcessInfo proc : runningProcesses) {

        if (null != exceptSet && exceptSet.contains(proc.pid)) {
          continue;
        }

        // The caller is skipped here so it stays alive until every other process has been
        // signalled.
        if (myPid != proc.pid) {
          Process.killProcess(proc.pid);
        }
      }
    }

    if (null != exceptSet && exceptSet.contains(myPid)) {
      return;
    }

    Process.killProcess(myPid);
  }

  public static String getProcessName(Context context) {
    if (!TextUtils.isEmpty(processName)) {
      return processName;
    }


    synchronized (cacheLock) {
      if (!TextUtils.isEmpty(processName)) {
        return processName;
      }

      // An empty result is stored too, but the isEmpty checks above make the next call read it
      // again.
      processName = readProcessName(context);
      return processName;
    }

  }


  /**
   * Prefers the name from the running-process entry whose pid matches. Otherwise it reads the
   * first line of /proc/<pid>/cmdline. Any failure is printed and leaves the empty string as the
   * result.
   */
  private static String readProcessName(Context context) {

    String processName = "";
    BufferedReader cmdlineReader = null;
    try {
      int pid = android.os.Process.myPid();
      if (pid > 0) {

        if (null != context) {

          List<ActivityManager.RunningAppProcessInfo> runningProcesses =
              getAppRunningProcesses(context);

          if (null != runningProcesses) {
            for (ActivityManager.RunningAppProcessInfo proc : runningProcesses) {
              if (null != proc && proc.pid == pid) {
                return proc.processName;
              }
            }
          }
        }


        File cmdlineFile = new File("/proc/" + pid + "/cmdline");
        cmdlineReader = new BufferedReader(new FileReader(cmdlineFile));

        String cmdline = cmdlineReader.readLine();
        if (cmdline != null) {
          // trim drops every leading and trailing char up to U+0020, which includes NUL
          // characters.
          processName = cmdline.trim();
        }

      }
    } catch (Throwable e) {
      e.printStackTrace();
    } finally {
      if (cmdlineReader != null) {
        try {
          cmdlineReader.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return processName;
  }

}
