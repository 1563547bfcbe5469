/*
 * Looks up patch handlers by type, resets state, and receives patch results and signatures.
 */
package patch.install;

import patch.result.PatchResult;

public interface PatchManager {

    PatchHandler getPatchHandler(String type);

    void reset();

    void notifyResult(String patchId, PatchResult result);

    void onPatchReceived(String patchSignature);
}
