package com.tencent.crossing.account;

/**
 * 登录类型, as the native account module numbers them (the same numbering as the LU login protocol's
 * login types).
 */
public enum LoginType {
    UNKNOWN(0),
    QQ(1),
    WX(2),
    PH(3),
    GUID(4);

    private final int nativeValue;

    LoginType(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    public int getNativeValue() {
        return nativeValue;
    }

    /** Values the native side does not know become UNKNOWN. */
    public static LoginType fromNative(int value) {
        for (LoginType type : values()) {
            if (type.nativeValue == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
