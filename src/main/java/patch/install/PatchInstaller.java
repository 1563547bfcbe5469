/*
 * Extends the base installer with one extra handler, a PatchTask built from the context.
 */
package patch.install;

import android.content.Context;

public class PatchInstaller extends BasePatchInstaller {

    public PatchInstaller(Context context) {
        super(context);
    }

    @Override
    protected void initPatches() {
        // The base setup runs first, so PatchTask is registered after it.
        super.initPatches();
        registerHandler(new PatchTask(context));
    }
}
