/*
 * Wire enum of three constants, each paired with the integer written on the wire, plus an adapter
 * converting between those integers and the constants.
 */
package com.tencent.lu.internal.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum PhoneDataType implements WireEnum {
    PHONE_DATA_TYPE_DEFAULT(0),
    PHONE_DATA_TYPE_MASK_PHONE(1),
    PHONE_DATA_TYPE_PLAIN_PHONE(2);

    public static final ProtoAdapter<PhoneDataType> ADAPTER = new ProtoAdapter_PhoneDataType();
    private final int value;

    private PhoneDataType(int value) {
        this.value = value;
    }

    /**
     * Maps a wire integer back to its constant, returning null for anything other than 0, 1 or 2.
     * For example, 2 gives PHONE_DATA_TYPE_PLAIN_PHONE and 3 gives null.
     */
    public static PhoneDataType fromValue(int value) {
        switch(value) {
            case 0:
                return PHONE_DATA_TYPE_DEFAULT;
            case 1:
                return PHONE_DATA_TYPE_MASK_PHONE;
            case 2:
                return PHONE_DATA_TYPE_PLAIN_PHONE;
            default:
                return null;
        }
    }

    public int getValue() {
        return this.value;
    }

    private static final class ProtoAdapter_PhoneDataType extends EnumAdapter<PhoneDataType> {
        ProtoAdapter_PhoneDataType() {
            super(PhoneDataType.class);
        }

        /**
         * EnumAdapter turns a null result from here into an EnumConstantNotFoundException that
         * carries the unmatched number.
         */
        protected PhoneDataType fromValue(int value) {
            return PhoneDataType.fromValue(value);
        }
    }
}
