/*
 * Stand-in for the WeChat open SDK's API factory (com.tencent.mm.opensdk; the maker's SDK, not served
 * by any registry). Plain: there is no WeChat client on this host, so the API reports it not installed
 * and sends no request (sendReq answers false, as the SDK does when WeChat is missing).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
