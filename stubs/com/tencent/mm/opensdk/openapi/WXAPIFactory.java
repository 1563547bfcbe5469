/*
 * Stand-in for the WeChat open SDK's API factory (com.tencent.mm.opensdk; the maker's SDK, not served
 * by any registry). Plain: WeChat counts as installed when its package is on the device; a request to an
 * installed client is kept as lastRequest (what was asked) and nothing answers it, as a client whose user
 * has not acted yet; without the client no request goes out (sendReq answers false, as the SDK does).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    /** The last request handed to an installed client. */
    public static volatile BaseReq lastRequest;

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!isWXAppInstalled()) {
                    return false;
                }
                lastRequest = req;
                return true;
            }
        };
    }
}
