/*
 * Stand-in for the QQ SDK's result listener (com.tencent.tauth.IUiListener; the maker's SDK, not
 * served by any registry).
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
