/*
 * Enumerates the kinds of user identifier the protocol distinguishes as the numbers 0 to 4, with
 * USER_ID_TYPE_DEFAULT at 0. It also supplies a Wire adapter that maps wire numbers to constants
 * through fromValue.
 */
package com.tencent.lu.internal.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UserIDType implements WireEnum {
    USER_ID_TYPE_DEFAULT(0),

    USER_ID_TYPE_WECHAT_OPENID(1),

    USER_ID_TYPE_QQ_OPENID(2),

    USER_ID_TYPE_QQ_UIN(3),

    USER_ID_TYPE_QQ_BOWSER_GUID(4);

    public static final ProtoAdapter<UserIDType> ADAPTER = new ProtoAdapter_UserIDType();

    private final int value;

    private UserIDType(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static UserIDType fromValue(int value) {
        // The mapping is written out per number, so adding a constant needs a matching case here.
        // Anything outside 0 to 4, such as 5, returns null, and the adapter then reports an
        // unknown constant.
        switch (value) {
            case 0: return USER_ID_TYPE_DEFAULT;
            case 1: return USER_ID_TYPE_WECHAT_OPENID;
            case 2: return USER_ID_TYPE_QQ_OPENID;
            case 3: return USER_ID_TYPE_QQ_UIN;
            case 4: return USER_ID_TYPE_QQ_BOWSER_GUID;
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }

    private static final class ProtoAdapter_UserIDType extends EnumAdapter<UserIDType> {
        ProtoAdapter_UserIDType() {
            super(UserIDType.class);
        }

        @Override
        protected UserIDType fromValue(int value) {
            return UserIDType.fromValue(value);
        }
    }
}
