/*
 * Lists the three outcomes of a security check, numbered 0 to 2. The nested adapter lets Wire
 * convert between those numbers and the constants by delegating to fromValue.
 */
package com.tencent.lu.internal.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum SecCheckResult implements WireEnum {
    UNKNOWN_RESULT(0),

    RISKY(1),

    RISK_FREE(2);

    public static final ProtoAdapter<SecCheckResult> ADAPTER = new ProtoAdapter_SecCheckResult();

    private final int value;

    private SecCheckResult(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static SecCheckResult fromValue(int value) {
        // Numbers outside 0 to 2, such as 3, give null, which the Wire enum adapter treats as an
        // unrecognised constant rather than a result.
        switch (value) {
            case 0: return UNKNOWN_RESULT;
            case 1: return RISKY;
            case 2: return RISK_FREE;
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }

    private static final class ProtoAdapter_SecCheckResult extends EnumAdapter<SecCheckResult> {
        ProtoAdapter_SecCheckResult() {
            super(SecCheckResult.class);
        }

        @Override
        protected SecCheckResult fromValue(int value) {
            return SecCheckResult.fromValue(value);
        }
    }
}
