/*
 * Defines the two status numbers, 0 and 1, as a lite protobuf enum for the status field of GC log
 * items, which store it as a raw int. DEFAULT_STATUS is number 0, the value the item class treats
 * as unset and leaves off the wire. forNumber and the value map convert numbers back to constants.
 */
package knockknock;

import com.google.protobuf.Internal;

public enum Gclogsrv$EnumGCLogStatus
    implements Internal.EnumLite {
    /**
     * <code>DEFAULT_STATUS = 0;</code>
     */
    DEFAULT_STATUS(0),
    /**
     * <code>COMPLETE_STATUS = 1;</code>
     */
    COMPLETE_STATUS(1),
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>DEFAULT_STATUS = 0;</code>
     */
    public static final int DEFAULT_STATUS_VALUE = 0;
    /**
     * <code>COMPLETE_STATUS = 1;</code>
     */
    public static final int COMPLETE_STATUS_VALUE = 1;


    @Override
    public final int getNumber() {
        return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static Gclogsrv$EnumGCLogStatus valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Returns null for every number except 0 and 1, so a status read as, say, 2 lives only in the
     * raw int and has no constant.
     */
    public static Gclogsrv$EnumGCLogStatus forNumber(int value) {
        switch (value) {
            case 0: return DEFAULT_STATUS;
            case 1: return COMPLETE_STATUS;
            default: return null;
        }
    }

    public static Internal.EnumLiteMap<Gclogsrv$EnumGCLogStatus>
        internalGetValueMap() {
        return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        Gclogsrv$EnumGCLogStatus> internalValueMap =
            new Internal.EnumLiteMap<Gclogsrv$EnumGCLogStatus>() {
        @Override
        public Gclogsrv$EnumGCLogStatus findValueByNumber(int number) {
            return Gclogsrv$EnumGCLogStatus.forNumber(number);
        }
    };

    private final int value;

    private Gclogsrv$EnumGCLogStatus(int value) {
        this.value = value;
    }
}
