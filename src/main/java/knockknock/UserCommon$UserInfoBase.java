/*
 * Holds a user's id, nickname, avatar URL and gender enum number as four proto3 fields and
 * converts them to and from the wire format. Fields are encoded in number order 1 to 4 and omitted
 * at their defaults (0, empty string, UserGenderUnknown), so getSerializedSize and writeTo must
 * test the same conditions. Parsing reads tags until end of input, overwriting a field on each
 * repeat and dropping unknown fields. The frozen DEFAULT_INSTANCE built in the static block seeds
 * builders and the parser that parser() returns.
 */
package knockknock;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Protobuf type {@code UserCommon.UserInfoBase}
 */
public final class UserCommon$UserInfoBase extends
        com.google.protobuf.GeneratedMessageLite<
                UserCommon$UserInfoBase, UserCommon$UserInfoBase.UserInfoBaseBuilder> implements
        MessageLiteOrBuilder {
    /**
     * Both strings start empty rather than null because every path calls isEmpty() on them without
     * a null check.
     */
    private UserCommon$UserInfoBase() {
        nickname_ = "";
        avatarUrl_ = "";
    }
    private long uid_;

    private java.lang.String nickname_;
    /**
     * @return The nickname.
     */
    public java.lang.String getNickname() {
        return nickname_;
    }

    private java.lang.String avatarUrl_;
    /**
     * @return The avatarUrl.
     */
    public java.lang.String getAvatarUrl() {
        return avatarUrl_;
    }

    /**
     * Raw gender number; values UserGender does not define are kept and written back as they are.
     */
    private int gender_;

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // Returns the memoized size when set (-1 means unset), so the fields must not change after
        // a size has been computed for a built message.
        if (size != -1) {
            return size;
        }
        size = 0;
        if (uid_ != 0L) {
            size += CodedOutputStream.computeUInt64Size(1, uid_);
        }
        if (!nickname_.isEmpty()) {
            // A nickname of 6 ASCII characters adds 1 + 1 + 6 = 8 bytes; characters are counted by
            // UTF-8 bytes, so a three-byte character adds 3.
            size += CodedOutputStream.computeStringSize(2, getNickname());
        }
        if (!avatarUrl_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getAvatarUrl());
        }
        if (gender_ != UserCommon$UserGender.UserGenderUnknown.getNumber()) {
            // 0 (UserGenderUnknown) is omitted; a negative number would be written as a ten-byte
            // varint.
            size += CodedOutputStream.computeEnumSize(4, gender_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Field order and skip tests mirror getSerializedSize exactly, keeping the written length
        // equal to the reported size.
        if (uid_ != 0L) {
            output.writeUInt64(1, uid_);
        }
        if (!nickname_.isEmpty()) {
            output.writeString(2, getNickname());
        }
        if (!avatarUrl_.isEmpty()) {
            output.writeString(3, getAvatarUrl());
        }
        if (gender_ != UserCommon$UserGender.UserGenderUnknown.getNumber()) {
            output.writeEnum(4, gender_);
        }
    }

    /**
     * Protobuf type {@code UserCommon.UserInfoBase}
     */
    public static final class UserInfoBaseBuilder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    UserCommon$UserInfoBase, UserCommon$UserInfoBase.UserInfoBaseBuilder> implements
            MessageLiteOrBuilder {
        private UserInfoBaseBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UserCommon$UserInfoBase();
            }
            case IS_INITIALIZED: {
                // a non-null result means the message is initialized
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new UserCommon$UserInfoBase.UserInfoBaseBuilder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                UserCommon$UserInfoBase other = (UserCommon$UserInfoBase) arg1;
                // Under the merge visitor, each non-default value in other replaces the current
                // one and each default value leaves it, so merging only a nickname keeps uid,
                // avatar and gender.
                uid_ = visitor.visitLong(uid_ != 0L, uid_,
                        other.uid_ != 0L, other.uid_);
                nickname_ = visitor.visitString(!nickname_.isEmpty(), nickname_,
                        !other.nickname_.isEmpty(), other.nickname_);
                avatarUrl_ = visitor.visitString(!avatarUrl_.isEmpty(), avatarUrl_,
                        !other.avatarUrl_.isEmpty(), other.avatarUrl_);
                gender_ = visitor.visitInt(gender_ != 0, gender_,
                        other.gender_ != 0, other.gender_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    // no presence bits to merge
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tags 8, 18, 26 and 32 are fields 1 to 4 with wire types varint,
                            // length-delimited, length-delimited and varint.
                            if (tag == 8) {
                                uid_ = input.readUInt64();
                                continue;
                            }
                            if (tag == 18) {
                                // Rejects invalid UTF-8 with InvalidProtocolBufferException, which
                                // the catch below wraps.
                                nickname_ = input.readStringRequireUtf8();
                                continue;
                            }
                            if (tag == 26) {
                                avatarUrl_ = input.readStringRequireUtf8();
                                continue;
                            }
                            if (tag == 32) {
                                gender_ = input.readEnum();
                                continue;
                            }
                            // Unrecognized fields are consumed and discarded; false means an
                            // end-group tag and finishes parsing.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message rides on the exception, wrapped unchecked
                        // because dynamicMethod declares no throws.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE: {
                break;
            }
            case GET_PARSER: {
                // The first caller builds the parser under the class lock; the volatile field lets
                // later callers skip the lock.
                Parser<UserCommon$UserInfoBase> parser = PARSER;
                if (parser == null) {
                    synchronized (UserCommon$UserInfoBase.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }


    private static final UserCommon$UserInfoBase DEFAULT_INSTANCE;
    static {
        // DEFAULT_INSTANCE is set before makeImmutable so that the builder constructor can start
        // from it.
        UserCommon$UserInfoBase defaultInstance = new UserCommon$UserInfoBase();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static UserCommon$UserInfoBase getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UserCommon$UserInfoBase> PARSER;

    public static Parser<UserCommon$UserInfoBase> parser() {
        // Returns the shared parser through the default instance's GET_PARSER path.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
