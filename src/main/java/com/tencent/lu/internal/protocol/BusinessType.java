/*
 * Maps the wire integers 0 to 2 onto the default, get-phone and check-phone constants and provides
 * the Wire adapter that converts between them.
 */
package com.tencent.lu.internal.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum BusinessType implements WireEnum {
    BUSINESS_TYPE_DEFAULT(0),
    BUSINESS_TYPE_GET_PHONE(1),
    BUSINESS_TYPE_CHECK_PHONE(2);
    
    public static final ProtoAdapter<BusinessType> ADAPTER;
    /**
     * The protobuf number of each constant, fixed at declaration and returned by getValue.
     */
    private final int value;

    static {
        ProtoAdapter<BusinessType> protoAdapter = new ProtoAdapter_BusinessType();
        ADAPTER = protoAdapter;
    }

    BusinessType(int value) {
        this.value = value;
    }

    /**
     * Checks 0, then 1, then 2 through nested ifs. Anything else, such as 5, yields null, and the
     * Wire EnumAdapter then reports an unknown constant.
     */
    public static BusinessType fromValue(int value) {
        if (value != 0) {
            if (value != 1) {
                if (value != 2) {
                    return null;
                }
                return BUSINESS_TYPE_CHECK_PHONE;
            }
            return BUSINESS_TYPE_GET_PHONE;
        }
        return BUSINESS_TYPE_DEFAULT;
    }

    @Override // com.squareup.wire.WireEnum
    public int getValue() {
        return this.value;
    }

    private static final class ProtoAdapter_BusinessType extends EnumAdapter<BusinessType> {
        ProtoAdapter_BusinessType() {
            super(BusinessType.class);
        }

        @Override // com.squareup.wire.EnumAdapter
        protected BusinessType fromValue(int value) {
            return BusinessType.fromValue(value);
        }
    }
}
