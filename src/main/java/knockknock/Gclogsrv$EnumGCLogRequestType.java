/*
 * Defines the two request kinds, numbers 0 and 1, as a lite protobuf enum. Message classes keep
 * the kind as a plain int and compare it with UUID_TYPE.getNumber() to decide whether to write it.
 * forNumber turns a number back into a constant, and the value map hands that same lookup to the
 * protobuf runtime.
 */
package knockknock;

import com.google.protobuf.Internal;

public enum Gclogsrv$EnumGCLogRequestType
    implements Internal.EnumLite {
    /**
     * <code>UUID_TYPE = 0;</code>
     */
    UUID_TYPE(0),
    /**
     * <code>UID_TYPE = 1;</code>
     */
    UID_TYPE(1),
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>UUID_TYPE = 0;</code>
     */
    public static final int UUID_TYPE_VALUE = 0;
    /**
     * <code>UID_TYPE = 1;</code>
     */
    public static final int UID_TYPE_VALUE = 1;


    @Override
    public final int getNumber() {
        return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static Gclogsrv$EnumGCLogRequestType valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Any number other than 0 or 1, including -1, yields null, so a caller converting a raw number
     * read from the wire must handle null.
     */
    public static Gclogsrv$EnumGCLogRequestType forNumber(int value) {
        switch (value) {
            case 0: return UUID_TYPE;
            case 1: return UID_TYPE;
            default: return null;
        }
    }

    public static Internal.EnumLiteMap<Gclogsrv$EnumGCLogRequestType>
        internalGetValueMap() {
        return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        Gclogsrv$EnumGCLogRequestType> internalValueMap =
            new Internal.EnumLiteMap<Gclogsrv$EnumGCLogRequestType>() {
        @Override
        public Gclogsrv$EnumGCLogRequestType findValueByNumber(int number) {
            return Gclogsrv$EnumGCLogRequestType.forNumber(number);
        }
    };

    private final int value;

    private Gclogsrv$EnumGCLogRequestType(int value) {
        this.value = value;
    }
}
