/*
 * Chooses which directory inside a patch zip to read from, based on the device's primary CPU ABI,
 * and logs both the ABI and the chosen directory.
 */
package patch.install;

import android.os.Build;

import com.tencent.rfix.loader.log.RFixLog;

import java.io.File;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class InstallerUtil {
    private static final String TAG = "RFix.InstallerUtil";

    // Picks the "-arm64" variant of the directory when the device is arm64 and the zip contains it.
    public static String selectAbiDir(ZipFile zipFile, String prefix) {
        String selectedDir = prefix;
        String abi = Build.CPU_ABI;
        // Lowercased so the arm64 check does not depend on the case of the reported ABI string.
        abi = abi.toLowerCase();
        RFixLog.i(TAG, "CPU_ABI = " + abi);
        if (abi.contains("arm64")) {
            // With prefix "lib" on Android this is "lib-arm64/", so only entries inside that
            // directory match, not a sibling such as "lib-arm64x".
            String enumPrefix = prefix + "-arm64" + File.separator;
            Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
            while (enumeration.hasMoreElements()) {
                ZipEntry zipEntry = enumeration.nextElement();
                String name = zipEntry.getName();
                // One matching entry is enough to stop the scan; with no match, and on any
                // non-arm64 device, the plain prefix is returned.
                if (name.startsWith(enumPrefix)) {
                    selectedDir = prefix + "-arm64";
                    break;
                }
            }
        }
        RFixLog.i(TAG, "select dir = " + selectedDir);
        return selectedDir;
    }
}
