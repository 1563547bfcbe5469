/*
 * Carries two enum numbers, a user type as field 1 and a channel as field 2, in a small protobuf
 * lite message that UserInfoBaseStorage embeds. Each field is written only when it differs from
 * the number of its Unknown constant, so a fully unknown attribute encodes to zero bytes. Parsing
 * stores raw numbers, keeping values the enums do not define. dynamicMethod handles construction,
 * merge, parsing and parser lookup, and parser() hands out the single lazily created parser used
 * when the embedding message reads this one.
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
 * Protobuf type {@code UserCommon.UserInfoAttribute}
 */
public final class UserCommon$UserInfoAttribute extends
        com.google.protobuf.GeneratedMessageLite<
                UserCommon$UserInfoAttribute, UserCommon$UserInfoAttribute.UserInfoAttributeBuilder> implements
        MessageLiteOrBuilder {
    /**
     * Both ints start at 0, which is the number of UserTypeUnknown and of UserChannelUnknown.
     */
    private UserCommon$UserInfoAttribute() {
    }
    /**
     * Raw UserType number; UserType.forNumber returns null for anything outside 0 to 2, yet such a
     * value is kept here and written back.
     */
    private int userType_;

    private int channel_;

    @Override
    public int getSerializedSize() {
        // Cached result, -1 meaning not computed; an embedding message uses this size as the
        // length prefix of field 4, so it must match writeTo.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (userType_ != UserCommon$UserType.UserTypeUnknown.getNumber()) {
            // A user type of 2 adds 1 tag byte + 1 varint byte = 2 bytes; a negative number would
            // take a ten-byte varint.
            size += CodedOutputStream.computeEnumSize(1, userType_);
        }
        if (channel_ != UserCommon$UserChannel.UserChannelUnknown.getNumber()) {
            size += CodedOutputStream.computeEnumSize(2, channel_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Uses the same tests as getSerializedSize so the bytes written equal the reported size.
        if (userType_ != UserCommon$UserType.UserTypeUnknown.getNumber()) {
            output.writeEnum(1, userType_);
        }
        if (channel_ != UserCommon$UserChannel.UserChannelUnknown.getNumber()) {
            output.writeEnum(2, channel_);
        }
    }

    /**
     * Protobuf type {@code UserCommon.UserInfoAttribute}
     */
    public static final class UserInfoAttributeBuilder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    UserCommon$UserInfoAttribute, UserCommon$UserInfoAttribute.UserInfoAttributeBuilder> implements
            MessageLiteOrBuilder {
        private UserInfoAttributeBuilder() {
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
                return new UserCommon$UserInfoAttribute();
            }
            case IS_INITIALIZED: {
                // a non-null result means the message is initialized
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new UserCommon$UserInfoAttribute.UserInfoAttributeBuilder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                UserCommon$UserInfoAttribute other = (UserCommon$UserInfoAttribute) arg1;
                // Under the merge visitor a non-zero number in other replaces this one and a zero
                // keeps it, so merging an attribute with only channel set leaves userType_
                // unchanged.
                userType_ = visitor.visitInt(userType_ != 0, userType_,
                        other.userType_ != 0, other.userType_);
                channel_ = visitor.visitInt(channel_ != 0, channel_,
                        other.channel_ != 0, other.channel_);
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
                            // 8 is field 1 and 16 is field 2, both varints; repeats overwrite
                            // earlier values.
                            if (tag == 8) {
                                userType_ = input.readEnum();
                                continue;
                            }
                            if (tag == 16) {
                                channel_ = input.readEnum();
                                continue;
                            }
                            // Unknown fields are skipped and lost; false means an end-group tag
                            // and stops the loop.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped with the unfinished message attached because dynamicMethod
                        // cannot throw checked exceptions.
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
                // Double-checked locking on the volatile PARSER creates one shared parser on first
                // request.
                Parser<UserCommon$UserInfoAttribute> parser = PARSER;
                if (parser == null) {
                    synchronized (UserCommon$UserInfoAttribute.class) {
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
        // Reached by MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE after they break out of the
        // switch.
        return DEFAULT_INSTANCE;
    }


    private static final UserCommon$UserInfoAttribute DEFAULT_INSTANCE;
    static {
        // Assigned before being frozen so that builders, which start from DEFAULT_INSTANCE, see a
        // non-null instance.
        UserCommon$UserInfoAttribute defaultInstance = new UserCommon$UserInfoAttribute();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static UserCommon$UserInfoAttribute getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UserCommon$UserInfoAttribute> PARSER;

    public static Parser<UserCommon$UserInfoAttribute> parser() {
        // Used by UserInfoBaseStorage when it reads its embedded attribute; it returns the parser
        // created by GET_PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
