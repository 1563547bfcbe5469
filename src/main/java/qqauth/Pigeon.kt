package qqauth

import qqlogin.QqLoginError

/**
 * The app's listener of a QQ request (the SDK's IUiListener): complete with the response, error,
 * cancel, and the start and progress of a share.
 */
interface Pigeon {
    fun onComplete(result: Any?)

    fun onError(qqLoginError: QqLoginError?)

    fun onCancel()

    fun onStart()

    fun onProgress(progress: Int)
}
