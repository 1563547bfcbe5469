/*
 * Wire enum of three platform constants with their wire integers, plus the adapter that reads and
 * writes them as varints.
 */
package com.tencent.lu.internal.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum Platform implements WireEnum {
    UNKNOWN_PLATFORM(0),
    ANDROID(1),
    IOS(2);

    public static final ProtoAdapter<Platform> ADAPTER = new ProtoAdapter_Platform();
    private final int value;

    private Platform(int value) {
        this.value = value;
    }

    /**
     * Reverse lookup used by the adapter. Values outside 0 to 2 give null, which the adapter
     * reports as a missing constant instead of returning a value.
     */
    public static Platform fromValue(int value) {
        switch(value) {
            case 0:
                return UNKNOWN_PLATFORM;
            case 1:
                return ANDROID;
            case 2:
                return IOS;
            default:
                return null;
        }
    }

    /**
     * The number the adapter writes for this constant; fromValue must map it back to the same
     * constant.
     */
    public int getValue() {
        return this.value;
    }

    private static final class ProtoAdapter_Platform extends EnumAdapter<Platform> {
        ProtoAdapter_Platform() {
            super(Platform.class);
        }

        protected Platform fromValue(int value) {
            return Platform.fromValue(value);
        }
    }
}
