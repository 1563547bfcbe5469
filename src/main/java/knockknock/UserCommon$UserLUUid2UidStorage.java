/*
 * Stores an unsigned 64-bit id as field 1 together with a UserStatus enum number as field 2 in a
 * protobuf lite message. Both are omitted at their defaults, 0 and UserStatusUnknown, so
 * getSerializedSize and writeTo share the same two tests and a default message encodes to nothing.
 * Parsing keeps the last value of each field, keeps undefined status numbers as raw ints and drops
 * unknown fields. The frozen DEFAULT_INSTANCE and lazily built PARSER serve builders and parsing.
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
 * Protobuf type {@code UserCommon.UserLUUid2UidStorage}
 */
public final class UserCommon$UserLUUid2UidStorage extends
        com.google.protobuf.GeneratedMessageLite<
                UserCommon$UserLUUid2UidStorage, UserCommon$UserLUUid2UidStorage.UserLUUid2UidStorageBuilder> implements
        MessageLiteOrBuilder {
    private UserCommon$UserLUUid2UidStorage() {
    }
    /**
     * Treated as uint64 on the wire; a negative long is written as a ten-byte varint.
     */
    private long luUid_;

    /**
     * Raw UserStatus number, so values outside 0 to 2 survive a read and write unchanged.
     */
    private int status_;

    @Override
    public int getSerializedSize() {
        // Memoized size (-1 when unset); writeTo must emit exactly this many bytes.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (luUid_ != 0L) {
            // An id of 100,000 needs a 3-byte varint (between 2^14 and 2^21), so the field costs 4
            // bytes.
            size += CodedOutputStream.computeUInt64Size(1, luUid_);
        }
        if (status_ != UserCommon$UserStatus.UserStatusUnknown.getNumber()) {
            // UserStatusUnknown is 0 and is omitted; status 2 adds 2 bytes.
            size += CodedOutputStream.computeEnumSize(2, status_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (luUid_ != 0L) {
            output.writeUInt64(1, luUid_);
        }
        if (status_ != UserCommon$UserStatus.UserStatusUnknown.getNumber()) {
            output.writeEnum(2, status_);
        }
    }

    /**
     * Protobuf type {@code UserCommon.UserLUUid2UidStorage}
     */
    public static final class UserLUUid2UidStorageBuilder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    UserCommon$UserLUUid2UidStorage, UserCommon$UserLUUid2UidStorage.UserLUUid2UidStorageBuilder> implements
            MessageLiteOrBuilder {
        private UserLUUid2UidStorageBuilder() {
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
                return new UserCommon$UserLUUid2UidStorage();
            }
            case IS_INITIALIZED: {
                // a non-null result means the message is initialized
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new UserCommon$UserLUUid2UidStorage.UserLUUid2UidStorageBuilder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                UserCommon$UserLUUid2UidStorage other = (UserCommon$UserLUUid2UidStorage) arg1;
                // Under the merge visitor a non-zero value in other wins and a zero keeps the
                // current value.
                luUid_ = visitor.visitLong(luUid_ != 0L, luUid_,
                        other.luUid_ != 0L, other.luUid_);
                // A status of 0 in other can therefore never reset a non-zero status here through
                // a merge.
                status_ = visitor.visitInt(status_ != 0, status_,
                        other.status_ != 0, other.status_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    // no presence bits to merge
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Ends when readTag returns 0 at end of input or skipField reports an end-group
                // tag.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // 8 and 16 are fields 1 and 2, both varints; repeats overwrite.
                            if (tag == 8) {
                                luUid_ = input.readUInt64();
                                continue;
                            }
                            if (tag == 16) {
                                status_ = input.readEnum();
                                continue;
                            }
                            // Unrecognized fields are consumed and dropped.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // The partial message is attached, then wrapped because dynamicMethod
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
                // The first caller creates the parser under the class lock; the volatile field
                // makes it visible to later callers.
                Parser<UserCommon$UserLUUid2UidStorage> parser = PARSER;
                if (parser == null) {
                    synchronized (UserCommon$UserLUUid2UidStorage.class) {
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
        // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE reach here via break.
        return DEFAULT_INSTANCE;
    }


    private static final UserCommon$UserLUUid2UidStorage DEFAULT_INSTANCE;
    static {
        // DEFAULT_INSTANCE is assigned before freezing so that builders can start from it.
        UserCommon$UserLUUid2UidStorage defaultInstance = new UserCommon$UserLUUid2UidStorage();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    private static volatile Parser<UserCommon$UserLUUid2UidStorage> PARSER;


}
