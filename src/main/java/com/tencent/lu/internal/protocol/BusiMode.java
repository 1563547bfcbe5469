/*
 * Maps the wire integers 0, 1 and 2 onto the three constants and supplies the Wire adapter used to
 * read and write them.
 */
package com.tencent.lu.internal.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum BusiMode implements WireEnum {
    UNKNOWN(0),
    LU(1),
    CUS(2);
    
    public static final ProtoAdapter<BusiMode> ADAPTER;
    /**
     * The number sent on the wire, returned by getValue.
     */
    private final int value;

    static {
        ProtoAdapter<BusiMode> protoAdapter = new ProtoAdapter_BusiMode();
        ADAPTER = protoAdapter;
    }

    BusiMode(int value) {
        this.value = value;
    }

    /**
     * The nested ifs test 0, then 1, then 2. Any other number, such as -1 or 3, falls through to
     * null, which the Wire EnumAdapter treats as an unknown constant.
     */
    public static BusiMode fromValue(int value) {
        if (value != 0) {
            if (value != 1) {
                if (value != 2) {
                    return null;
                }
                return CUS;
            }
            return LU;
        }
        return UNKNOWN;
    }

    @Override // com.squareup.wire.WireEnum
    public int getValue() {
        return this.value;
    }

    private static final class ProtoAdapter_BusiMode extends EnumAdapter<BusiMode> {
        ProtoAdapter_BusiMode() {
            super(BusiMode.class);
        }

        @Override // com.squareup.wire.EnumAdapter
        protected BusiMode fromValue(int value) {
            return BusiMode.fromValue(value);
        }
    }
}
