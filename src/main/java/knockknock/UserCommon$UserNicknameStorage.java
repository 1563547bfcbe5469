/*
 * Pairs an unsigned 64-bit id (field 1) with a signed 64-bit update time (field 2) in a protobuf
 * lite message. Each is written only when non-zero, so getSerializedSize and writeTo test the same
 * two conditions and an all-zero message has no bytes. Parsing reads tags until end of input,
 * keeps the last value of each field and drops unknown ones. dynamicMethod serves the runtime's
 * requests, backed by the frozen DEFAULT_INSTANCE and a lazily created PARSER.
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
 * Protobuf type {@code UserCommon.UserNicknameStorage}
 */
public final class UserCommon$UserNicknameStorage extends
        com.google.protobuf.GeneratedMessageLite<
                UserCommon$UserNicknameStorage, UserCommon$UserNicknameStorage.UserNicknameStorageBuilder> implements
        MessageLiteOrBuilder {
    private UserCommon$UserNicknameStorage() {
    }
    /**
     * Written as uint64; a negative long takes ten varint bytes.
     */
    private long uid_;

    /**
     * Written as int64: non-negative values encode exactly as uint64 would, and negative values
     * take ten bytes.
     */
    private long updateTime_;

    @Override
    public int getSerializedSize() {
        // Cached size, -1 meaning not yet computed; must agree with the bytes writeTo produces.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (uid_ != 0L) {
            size += CodedOutputStream.computeUInt64Size(1, uid_);
        }
        if (updateTime_ != 0L) {
            // An update time of 5,000 needs a 2-byte varint, so the field adds 3 bytes.
            size += CodedOutputStream.computeInt64Size(2, updateTime_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Same order and tests as getSerializedSize.
        if (uid_ != 0L) {
            output.writeUInt64(1, uid_);
        }
        if (updateTime_ != 0L) {
            output.writeInt64(2, updateTime_);
        }
    }

    /**
     * Protobuf type {@code UserCommon.UserNicknameStorage}
     */
    public static final class UserNicknameStorageBuilder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    UserCommon$UserNicknameStorage, UserCommon$UserNicknameStorage.UserNicknameStorageBuilder> implements
            MessageLiteOrBuilder {
        private UserNicknameStorageBuilder() {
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
                return new UserCommon$UserNicknameStorage();
            }
            case IS_INITIALIZED: {
                // a non-null result means the message is initialized
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new UserCommon$UserNicknameStorage.UserNicknameStorageBuilder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                UserCommon$UserNicknameStorage other = (UserCommon$UserNicknameStorage) arg1;
                // Under the merge visitor a non-zero id in other replaces this one and a zero id
                // keeps it.
                uid_ = visitor.visitLong(uid_ != 0L, uid_,
                        other.uid_ != 0L, other.uid_);
                // The same rule applies to the update time, so a merged-in 0 never clears a stored
                // time.
                updateTime_ = visitor.visitLong(updateTime_ != 0L, updateTime_,
                        other.updateTime_ != 0L, other.updateTime_);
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
                            // 8 is field 1 and 16 is field 2, both varint; repeated fields
                            // overwrite.
                            if (tag == 8) {
                                uid_ = input.readUInt64();
                                continue;
                            }
                            if (tag == 16) {
                                updateTime_ = input.readInt64();
                                continue;
                            }
                            // Other fields are skipped and dropped; false means an end-group tag
                            // and ends parsing.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped unchecked with the partly filled message attached, since
                        // dynamicMethod declares no checked exceptions.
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
                // Double-checked locking on the volatile PARSER builds one shared parser on first
                // use.
                Parser<UserCommon$UserNicknameStorage> parser = PARSER;
                if (parser == null) {
                    synchronized (UserCommon$UserNicknameStorage.class) {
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
        // The breaking cases MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE return here.
        return DEFAULT_INSTANCE;
    }


    private static final UserCommon$UserNicknameStorage DEFAULT_INSTANCE;
    static {
        // Published before makeImmutable because the builder constructor reads DEFAULT_INSTANCE.
        UserCommon$UserNicknameStorage defaultInstance = new UserCommon$UserNicknameStorage();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    private static volatile Parser<UserCommon$UserNicknameStorage> PARSER;


}
