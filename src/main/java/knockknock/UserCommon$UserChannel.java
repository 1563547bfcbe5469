package knockknock;

/**
 * Protobuf enum {@code UserCommon.UserChannel}
 */
public enum UserCommon$UserChannel
        implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>UserChannelUnknown = 0;</code>
     */
    UserChannelUnknown(0),
    /**
     * <pre>
     * 原生App
     * </pre>
     *
     * <code>UserChannelAPP = 1;</code>
     */
    UserChannelAPP(1),
    /**
     * Represents wire numbers this enum does not list. Its own number is -1, and forNumber never
     * returns it.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>UserChannelUnknown = 0;</code>
     */
    public static final int UserChannelUnknown_VALUE = 0;
    /**
     * <pre>
     * 原生App
     * </pre>
     *
     * <code>UserChannelAPP = 1;</code>
     */
    public static final int UserChannelAPP_VALUE = 1;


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
    public static UserCommon$UserChannel valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Returns null for any number other than 0 or 1, -1 included, so callers must handle null.
     */
    public static UserCommon$UserChannel forNumber(int value) {
        switch (value) {
            case 0: return UserChannelUnknown;
            case 1: return UserChannelAPP;
            default: return null;
        }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<UserCommon$UserChannel>
    internalGetValueMap() {
        return internalValueMap;
    }
    /**
     * Lets protobuf code map wire numbers to constants. It goes through forNumber, so unknown
     * numbers give null here too.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
            UserCommon$UserChannel> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<UserCommon$UserChannel>() {
                @Override
                public UserCommon$UserChannel findValueByNumber(int number) {
                    return UserCommon$UserChannel.forNumber(number);
                }
            };

    private final int value;

    private UserCommon$UserChannel(int value) {
        this.value = value;
    }
}
