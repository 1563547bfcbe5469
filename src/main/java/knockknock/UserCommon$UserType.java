package knockknock;

/**
 * Protobuf enum {@code UserCommon.UserType}
 */
public enum UserCommon$UserType
        implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>UserTypeUnknown = 0;</code>
     */
    UserTypeUnknown(0),
    /**
     * <pre>
     * 自然人
     * </pre>
     *
     * <code>UserTypeNature = 1;</code>
     */
    UserTypeNature(1),
    /**
     * <pre>
     * 机器人
     * </pre>
     *
     * <code>UserTypeBot = 2;</code>
     */
    UserTypeBot(2),
    /**
     * Represents wire numbers this enum does not list. Its number is -1, and forNumber never
     * returns it.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>UserTypeUnknown = 0;</code>
     */
    public static final int UserTypeUnknown_VALUE = 0;
    /**
     * <pre>
     * 自然人
     * </pre>
     *
     * <code>UserTypeNature = 1;</code>
     */
    public static final int UserTypeNature_VALUE = 1;
    /**
     * <pre>
     * 机器人
     * </pre>
     *
     * <code>UserTypeBot = 2;</code>
     */
    public static final int UserTypeBot_VALUE = 2;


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
    public static UserCommon$UserType valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Any number outside 0 to 2, -1 included, gives null, so callers must check for it.
     */
    public static UserCommon$UserType forNumber(int value) {
        switch (value) {
            case 0: return UserTypeUnknown;
            case 1: return UserTypeNature;
            case 2: return UserTypeBot;
            default: return null;
        }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<UserCommon$UserType>
    internalGetValueMap() {
        return internalValueMap;
    }
    /**
     * Delegates to forNumber, so lookups of unknown numbers through this map also give null.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
            UserCommon$UserType> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<UserCommon$UserType>() {
                @Override
                public UserCommon$UserType findValueByNumber(int number) {
                    return UserCommon$UserType.forNumber(number);
                }
            };

    private final int value;

    /**
     * UserInfoAttribute treats number 0 as unset and leaves it off the wire, so UserTypeUnknown
     * must stay 0.
     */
    private UserCommon$UserType(int value) {
        this.value = value;
    }
}
