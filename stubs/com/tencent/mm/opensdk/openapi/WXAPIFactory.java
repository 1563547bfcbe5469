/*
 * Stand-in for the WeChat open SDK's API factory (com.tencent.mm.opensdk; the maker's SDK, not served
 * by any registry). Plain: WeChat counts as installed when its package is on the device; a request to an
 * installed client is kept as lastRequest (what was asked) and nothing answers it, as a client whose user
 * has not acted yet; without the client no request goes out (sendReq answers false, as the SDK does).
 * WeChat answers by starting the app's WXEntryActivity with the answer as extras; handleIntent reads a
 * sign-in or share answer (SendAuth.Resp, SendMessageToWX.Resp) from them and hands it to the handler.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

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

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                int type = intent == null || intent.getExtras() == null ? 0 : intent.getIntExtra("wx_resp_type", 0);
                if (type != SendAuth.Resp.TYPE && type != SendMessageToWX.Resp.TYPE) {
                    return false;
                }
                BaseResp resp = type == SendAuth.Resp.TYPE ? new SendAuth.Resp() : new SendMessageToWX.Resp();
                resp.fromBundle(intent.getExtras());
                handler.onResp(resp);
                return true;
            }
        };
    }
}
