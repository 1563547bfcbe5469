/*
 * Supplies a package-private, memberless implementation of the QbSdk pre-initialization callback.
 */
package app.webview;

import com.tencent.smtt.sdk.QbSdk;

class PreInitCallbackImpl implements QbSdk.PreInitCallback {
}
