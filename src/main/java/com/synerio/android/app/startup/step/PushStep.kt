/*
 * Checks notification permission in the network-thread callback when push is enabled in
 * preferences; performStep itself does nothing.
 */
package com.synerio.android.app.startup.step

import com.synerio.android.helper.util.AppUtil
import com.synerio.android.helper.util.PermissionUtil
import com.synerio.android.helper.util.PrefFileNames
import com.synerio.android.helper.util.SpHelper

class PushStep : Step() {
    override fun performStep() {
    }

    override fun onNetThreadRun() {
        // A missing push_enable key counts as enabled, so only a stored false skips the check.
        val isEnable = SpHelper.get(PrefFileNames.globalInfo, "push_enable", true)
        if (isEnable) {
            PermissionUtil.isNotificationEnabled(AppUtil.getAppContext())
        }
    }
}
