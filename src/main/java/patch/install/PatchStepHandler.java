/*
 * Patch handler that also gets a prepare call and a result callback.
 */
package patch.install;

public interface PatchStepHandler extends PatchHandler {

    void onPrepare();

    void onResult(boolean isSuccess, int type, String msg);

}
