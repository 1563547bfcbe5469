/*
 * Handler for one patch type; applyPatch reports success as a boolean.
 */
package patch.install;

import java.io.File;

import patch.log.PatchLogger;

public interface PatchHandler {

    String getPatchType();

    boolean applyPatch(File file, File file1, PatchLogger logger);
}
