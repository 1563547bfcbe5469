/*
 * Maps the wire integers 0 and 1 onto the two constants, with 0 as UNKNOWN_PROVIDER, and supplies
 * the matching Wire adapter.
 */
package com.tencent.lu.internal.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum CaptchaProvider implements WireEnum {
    UNKNOWN_PROVIDER(0),
    TCAPTCHA(1);
    
    public static final ProtoAdapter<CaptchaProvider> ADAPTER;
    /**
     * The protobuf number of the constant, as written on the wire.
     */
    private final int value;

    static {
        ProtoAdapter<CaptchaProvider> protoAdapter = new ProtoAdapter_CaptchaProvider();
        ADAPTER = protoAdapter;
    }

    CaptchaProvider(int value) {
        this.value = value;
    }

    /**
     * Only 0 and 1 are recognized. 2 or any other number returns null, which the Wire EnumAdapter
     * treats as an unknown constant.
     */
    public static CaptchaProvider fromValue(int value) {
        if (value != 0) {
            if (value != 1) {
                return null;
            }
            return TCAPTCHA;
        }
        return UNKNOWN_PROVIDER;
    }

    @Override // com.squareup.wire.WireEnum
    public int getValue() {
        return this.value;
    }

    private static final class ProtoAdapter_CaptchaProvider extends EnumAdapter<CaptchaProvider> {
        ProtoAdapter_CaptchaProvider() {
            super(CaptchaProvider.class);
        }

        @Override // com.squareup.wire.EnumAdapter
        protected CaptchaProvider fromValue(int value) {
            return CaptchaProvider.fromValue(value);
        }
    }
}
