package knockknock;

/**
 * Protobuf enum {@code UserCommon.UserStatus}
 */
public enum UserCommon$UserStatus
        implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>UserStatusUnknown = 0;</code>
     */
    UserStatusUnknown(0),
    /**
     * <code>UserStatusCreating = 1;</code>
     */
    UserStatusCreating(1),
    /**
     * <code>UserStatusNormal = 2;</code>
     */
    UserStatusNormal(2),
    /**
     * Represents wire numbers this enum does not list; getNumber gives -1, and forNumber never
     * yields it.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>UserStatusUnknown = 0;</code>
     */
    public static final int UserStatusUnknown_VALUE = 0;
    /**
     * <code>UserStatusCreating = 1;</code>
     */
    public static final int UserStatusCreating_VALUE = 1;
    /**
     * <code>UserStatusNormal = 2;</code>
     */
    public static final int UserStatusNormal_VALUE = 2;


    @Override
    public final int getNumber() {
        return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static UserCommon$UserStatus valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Numbers other than 0, 1 or 2 give null rather than UNRECOGNIZED, so callers must handle
     * null.
     */
    public static UserCommon$UserStatus forNumber(int value) {
        switch (value) {
            case 0: return UserStatusUnknown;
            case 1: return UserStatusCreating;
            case 2: return UserStatusNormal;
            default: return null;
        }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<UserCommon$UserStatus>
    internalGetValueMap() {
        return internalValueMap;
    }
    /**
     * Goes through forNumber, so unknown numbers map to null here too.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
            UserCommon$UserStatus> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<UserCommon$UserStatus>() {
                @Override
                public UserCommon$UserStatus findValueByNumber(int number) {
                    return UserCommon$UserStatus.forNumber(number);
                }
            };

    private final int value;

    /**
     * Messages compare stored status ints with these numbers, and treat 0 as unknown and unsent.
     */
    private UserCommon$UserStatus(int value) {
        this.value = value;
    }
}
