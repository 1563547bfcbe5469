package knockknock;

/**
 * Protobuf enum {@code UserCommon.UserOperType}
 */
public enum UserCommon$UserOperType
        implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>UserOperTypeUnknown = 0;</code>
     */
    UserOperTypeUnknown(0),
    /**
     * <pre>
     * 用户创建
     * </pre>
     *
     * <code>UserOperCreate = 1;</code>
     */
    UserOperCreate(1),
    /**
     * <pre>
     * 用户修改
     * </pre>
     *
     * <code>UserOperUpdate = 2;</code>
     */
    UserOperUpdate(2),
    /**
     * Represents wire numbers this enum does not list. Its number is -1, and forNumber never
     * returns it.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>UserOperTypeUnknown = 0;</code>
     */
    public static final int UserOperTypeUnknown_VALUE = 0;
    /**
     * <pre>
     * 用户创建
     * </pre>
     *
     * <code>UserOperCreate = 1;</code>
     */
    public static final int UserOperCreate_VALUE = 1;
    /**
     * <pre>
     * 用户修改
     * </pre>
     *
     * <code>UserOperUpdate = 2;</code>
     */
    public static final int UserOperUpdate_VALUE = 2;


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
    public static UserCommon$UserOperType valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Numbers outside 0 to 2, -1 included, give null. UserOperMsg holds operType as an int, so
     * unknown numbers are still kept there.
     */
    public static UserCommon$UserOperType forNumber(int value) {
        switch (value) {
            case 0: return UserOperTypeUnknown;
            case 1: return UserOperCreate;
            case 2: return UserOperUpdate;
            default: return null;
        }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<UserCommon$UserOperType>
    internalGetValueMap() {
        return internalValueMap;
    }
    /**
     * Delegates to forNumber, so an unknown number looked up here gives null as well.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
            UserCommon$UserOperType> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<UserCommon$UserOperType>() {
                @Override
                public UserCommon$UserOperType findValueByNumber(int number) {
                    return UserCommon$UserOperType.forNumber(number);
                }
            };

    private final int value;

    /**
     * Each constant's number must match its _VALUE constant and forNumber case.
     */
    private UserCommon$UserOperType(int value) {
        this.value = value;
    }
}
