/*
 * Turns on debug mode in the RuntimeManager singleton when the step runs.
 */
package com.synerio.android.app.startup.step

import com.tencent.tcomponent.permission_aspectj.RuntimeManager

class PermissionStep:Step(){
    override fun performStep() {
        RuntimeManager.getInstance().isDebugMode = true
    }

}
