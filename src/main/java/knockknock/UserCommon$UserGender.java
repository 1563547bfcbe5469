package knockknock;

/**
 * Protobuf enum {@code UserCommon.UserGender}
 */
public enum UserCommon$UserGender
        implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>UserGenderUnknown = 0;</code>
     */
    UserGenderUnknown(0),
    /**
     * <code>UserGenderMale = 1;</code>
     */
    UserGenderMale(1),
    /**
     * <code>UserGenderFemale = 2;</code>
     */
    UserGenderFemale(2),
    /**
     * Represents wire numbers this enum does not list. getNumber gives -1 for it, and forNumber
     * never yields it.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>UserGenderUnknown = 0;</code>
     */
    public static final int UserGenderUnknown_VALUE = 0;
    /**
     * <code>UserGenderMale = 1;</code>
     */
    public static final int UserGenderMale_VALUE = 1;
    /**
     * <code>UserGenderFemale = 2;</code>
     */
    public static final int UserGenderFemale_VALUE = 2;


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
    public static UserCommon$UserGender valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Numbers outside 0 to 2, -1 included, give null rather than UNRECOGNIZED.
     */
    public static UserCommon$UserGender forNumber(int value) {
        switch (value) {
            case 0: return UserGenderUnknown;
            case 1: return UserGenderMale;
            case 2: return UserGenderFemale;
            default: return null;
        }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<UserCommon$UserGender>
    internalGetValueMap() {
        return internalValueMap;
    }
    /**
     * Delegates to forNumber, so looking up an unknown number through this map also gives null.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
            UserCommon$UserGender> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<UserCommon$UserGender>() {
                @Override
                public UserCommon$UserGender findValueByNumber(int number) {
                    return UserCommon$UserGender.forNumber(number);
                }
            };

    private final int value;

    /**
     * Each constant's number must equal its _VALUE constant and its forNumber case, since messages
     * compare stored ints with getNumber.
     */
    private UserCommon$UserGender(int value) {
        this.value = value;
    }
}
