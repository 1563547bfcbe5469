/*
 * Carries a single unsigned 64-bit login time as field 1 of a protobuf lite message. A zero time
 * is the wire default and is never written, so such a message serializes to zero bytes and reads
 * back as 0. dynamicMethod supplies new instances, builders, merging, stream parsing and the
 * lazily created parser, all anchored on the frozen DEFAULT_INSTANCE from the static block.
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
 * Protobuf type {@code UserCommon.UserInfoLULoginCallback}
 */
public final class UserCommon$UserInfoLULoginCallback extends
        com.google.protobuf.GeneratedMessageLite<
                UserCommon$UserInfoLULoginCallback, UserCommon$UserInfoLULoginCallback.UserInfoLULoginCallbackBuilder> implements
        MessageLiteOrBuilder {
    private UserCommon$UserInfoLULoginCallback() {
    }
    /**
     * Any 64-bit pattern is accepted; written as uint64, a negative long takes the full ten-byte
     * varint.
     */
    private long loginTime_;

    @Override
    public int getSerializedSize() {
        // Cached size, -1 meaning not yet computed; the single test below must match the one in
        // writeTo.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (loginTime_ != 0L) {
            // A login time of 1,000 needs a 2-byte varint, so the field costs 1 + 2 = 3 bytes.
            size += CodedOutputStream.computeUInt64Size(1, loginTime_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (loginTime_ != 0L) {
            output.writeUInt64(1, loginTime_);
        }
    }

    /**
     * Protobuf type {@code UserCommon.UserInfoLULoginCallback}
     */
    public static final class UserInfoLULoginCallbackBuilder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    UserCommon$UserInfoLULoginCallback, UserCommon$UserInfoLULoginCallback.UserInfoLULoginCallbackBuilder> implements
            MessageLiteOrBuilder {
        private UserInfoLULoginCallbackBuilder() {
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
                return new UserCommon$UserInfoLULoginCallback();
            }
            case IS_INITIALIZED: {
                // a non-null result means the message is initialized
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new UserCommon$UserInfoLULoginCallback.UserInfoLULoginCallbackBuilder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                UserCommon$UserInfoLULoginCallback other = (UserCommon$UserInfoLULoginCallback) arg1;
                // Under the merge visitor a non-zero time in other replaces this one and a zero
                // leaves it unchanged.
                loginTime_ = visitor.visitLong(loginTime_ != 0L, loginTime_,
                        other.loginTime_ != 0L, other.loginTime_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    // no presence bits to merge
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Loops until readTag returns 0 at end of input or skipField meets an end-group
                // tag; repeated field 1 keeps the last value.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // 8 is field 1 with the varint wire type.
                            if (tag == 8) {
                                loginTime_ = input.readUInt64();
                                continue;
                            }
                            // Any other field is skipped and discarded.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped unchecked with the partial message attached, as dynamicMethod
                        // declares no checked exceptions.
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
                // Double-checked locking on the volatile PARSER so that all callers share one
                // parser.
                Parser<UserCommon$UserInfoLULoginCallback> parser = PARSER;
                if (parser == null) {
                    synchronized (UserCommon$UserInfoLULoginCallback.class) {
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
        // Reached by MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE after break.
        return DEFAULT_INSTANCE;
    }


    private static final UserCommon$UserInfoLULoginCallback DEFAULT_INSTANCE;
    static {
        // Set before makeImmutable because the builder constructor starts from DEFAULT_INSTANCE.
        UserCommon$UserInfoLULoginCallback defaultInstance = new UserCommon$UserInfoLULoginCallback();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    private static volatile Parser<UserCommon$UserInfoLULoginCallback> PARSER;


}
