/*
 * Stand-in for the WeChat open SDK's request base (com.tencent.mm.opensdk; the maker's sign-in and
 * share SDK, not served by any registry).
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
