package qqauth

import android.content.Intent
import com.tencent.tauth.Tencent

/**
 * The app's entry to the QQ SDK for sign-in and share. Activity results of QQ requests come back
 * through the host activity and are handed to the SDK.
 */
class QqAuthManager private constructor() {
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        Tencent.onActivityResultData(requestCode, resultCode, intent, null)
    }

    companion object {
        private val instance = QqAuthManager()

        @JvmStatic
        fun getInstance(): QqAuthManager = instance
    }
}
