/*
 * Maps the wire integers 0 to 4 onto the five constants and supplies the Wire adapter that applies
 * this mapping when decoding.
 */
package com.tencent.lu.internal.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum AuthType implements WireEnum {
    OAUTH(0),
    OAUTH_MINI(1),
    QQ_A2(2),
    QQ_SKEY(3),
    PH_GW(4);
    
    public static final ProtoAdapter<AuthType> ADAPTER;
    /**
     * The protobuf number written on the wire; for these constants it equals the ordinal.
     */
    private final int value;

    static {
        ProtoAdapter<AuthType> protoAdapter = new ProtoAdapter_AuthType();
        ADAPTER = protoAdapter;
    }

    AuthType(int value) {
        this.value = value;
    }

    /**
     * Returns null for any number outside 0 to 4, such as 7, and the Wire EnumAdapter treats that
     * null as an unknown constant.
     */
    public static AuthType fromValue(int value) {
        switch (value) {
            case 0:
                return OAUTH;
            case 1:
                return OAUTH_MINI;
            case 2:
                return QQ_A2;
            case 3:
                return QQ_SKEY;
            case 4:
                return PH_GW;
            default:
                return null;
        }
    }

    @Override // com.squareup.wire.WireEnum
    public int getValue() {
        return this.value;
    }

    private static final class ProtoAdapter_AuthType extends EnumAdapter<AuthType> {
        ProtoAdapter_AuthType() {
            super(AuthType.class);
        }

        @Override // com.squareup.wire.EnumAdapter
        protected AuthType fromValue(int value) {
            return AuthType.fromValue(value);
        }
    }
}
