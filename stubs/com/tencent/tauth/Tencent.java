/*
 * Stand-in for the QQ SDK's entry class (com.tencent.tauth.Tencent; the maker's sign-in and share SDK,
 * not served by any registry). Plain: without the QQ client (its package on the device) a login ends at
 * once with the SDK's "not installed" error and logs no one in; with it, a login starts the client's login
 * screen for a result and waits: the result the client returns (RESULT_OK with the JSON response as the
 * extra "key_response", else cancelled) reaches the login's listener through onActivityResultData, which
 * answers false for any other result. A share to an installed client (its package is on the
 * device) is kept as lastShareParams (what was asked) and gets no answer yet (the client would answer through
 * the activity result); without the client it ends in the "not installed" error.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** The SDK's error code for a missing QQ client. */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public String getAppId() {
        return appId;
    }

    /** Whether the QQ client is installed on this device. */
    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The request code of the client's login screen. */
    public static final int REQUEST_LOGIN = 1101;

    private static IUiListener loginListener;

    public int login(Activity activity, String scope, IUiListener listener) {
        if (!isQQInstalled(activity)) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
            return ERROR_QQ_NOT_INSTALLED;
        }
        loginListener = listener;
        activity.startActivityForResult(new Intent("com.tencent.mobileqq.LOGIN").setPackage("com.tencent.mobileqq")
                .putExtra("app_id", appId).putExtra("scope", scope), REQUEST_LOGIN);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    /** The params of the last share handed to an installed client. */
    public static volatile Bundle lastShareParams;

    private void share(Activity activity, Bundle params, IUiListener listener) {
        if (isQQInstalled(activity)) {
            lastShareParams = params;
        } else if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
        }
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        IUiListener target = listener != null ? listener : loginListener;
        if (requestCode != REQUEST_LOGIN || target == null) {
            return false;
        }
        loginListener = null;
        String response = data == null ? null : data.getStringExtra("key_response");
        if (resultCode != Activity.RESULT_OK) {
            target.onCancel();
        } else {
            try {
                target.onComplete(response == null ? null : new JSONObject(response));
            } catch (JSONException e) {
                target.onError(new UiError(-4, e.getMessage(), response));
            }
        }
        return true;
    }
}
