/*
 * Stores a user id with a map from unsigned 64-bit keys to LUAccountInfo messages, encoding the id
 * as field 1 and each map entry as its own field-2 record. The map starts as the shared empty map
 * field and is copied to a mutable map on the first parsed or merged entry; MAKE_IMMUTABLE freezes
 * it once the message is built. getSerializedSize and writeTo iterate the same entry set through
 * AccountsMapDefinition so the computed size matches the bytes written. The frozen
 * DEFAULT_INSTANCE and lazily built PARSER are shared by all instances.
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
import java.util.Map;

/**
 * Protobuf type {@code UserCommon.UserInfoAccountStorage}
 */
public final class UserCommon$UserInfoAccountStorage extends
        com.google.protobuf.GeneratedMessageLite<
                UserCommon$UserInfoAccountStorage, UserCommon$UserInfoAccountStorage.UserInfoAccountStorageBuilder> implements
        MessageLiteOrBuilder {
    private UserCommon$UserInfoAccountStorage() {
        // emptyMapField is a shared immutable empty map, so nothing may be put into it directly;
        // parsing and merging copy it first.
        accounts_ = com.google.protobuf.MapFieldLite.emptyMapField();
    }
    private int bitField0_;
    private long uid_;

    /**
     * Describes how one entry is encoded: the key as a uint64 field defaulting to 0 and the value
     * as a message field defaulting to LUAccountInfo's default instance.
     */
    private static final class AccountsMapDefinition {
        static final com.google.protobuf.MapEntryLite<
                Long, UserCommon$LUAccountInfo> entryDefinition =
                com.google.protobuf.MapEntryLite.
                        <Long, UserCommon$LUAccountInfo>newDefaultInstance(
                                com.google.protobuf.WireFormat.FieldType.UINT64,
                                0L,
                                com.google.protobuf.WireFormat.FieldType.MESSAGE,
                                UserCommon$LUAccountInfo.getDefaultInstance());
    }
    private com.google.protobuf.MapFieldLite<
            Long, UserCommon$LUAccountInfo> accounts_;
    private com.google.protobuf.MapFieldLite<Long, UserCommon$LUAccountInfo>
    getAccounts() {
        return accounts_;
    }

    @Override
    public int getSerializedSize() {
        // Returns the cached size when one exists (-1 means none); the loop below must match
        // writeTo entry for entry.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (uid_ != 0L) {
            size += CodedOutputStream.computeUInt64Size(1, uid_);
        }
        // Each entry adds its own tag and length prefix around an entry message; an empty map adds
        // nothing.
        for (Map.Entry<Long, UserCommon$LUAccountInfo> entry : getAccounts().entrySet()) {
            size += AccountsMapDefinition.entryDefinition.computeMessageSize(2, entry.getKey(), entry.getValue());
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // A zero uid is the wire default and is left out, so it reads back as 0.
        if (uid_ != 0L) {
            output.writeUInt64(1, uid_);
        }
        // Entries are written in the map's iteration order; nothing in the encoding depends on
        // that order.
        for (Map.Entry<Long, UserCommon$LUAccountInfo> entry : getAccounts().entrySet()) {
            AccountsMapDefinition.entryDefinition.serializeTo(output, 2, entry.getKey(), entry.getValue());
        }
    }

    /**
     * Protobuf type {@code UserCommon.UserInfoAccountStorage}
     */
    public static final class UserInfoAccountStorageBuilder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    UserCommon$UserInfoAccountStorage, UserCommon$UserInfoAccountStorage.UserInfoAccountStorageBuilder> implements
            MessageLiteOrBuilder {
        private UserInfoAccountStorageBuilder() {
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
                return new UserCommon$UserInfoAccountStorage();
            }
            case IS_INITIALIZED: {
                // a non-null result means the message is initialized
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the map so a built message cannot be changed through it;
                // MERGE_FROM_STREAM checks isMutable and copies before inserting.
                accounts_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new UserCommon$UserInfoAccountStorage.UserInfoAccountStorageBuilder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                UserCommon$UserInfoAccountStorage other = (UserCommon$UserInfoAccountStorage) arg1;
                uid_ = visitor.visitLong(uid_ != 0L, uid_,
                        other.uid_ != 0L, other.uid_);
                // With the merge visitor, other's entries are added into a mutable copy of this
                // map and replace entries that have equal keys.
                accounts_ = visitor.visitMap(accounts_, other.getAccounts());
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    bitField0_ |= other.bitField0_;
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
                            // 8 is field 1 as a varint and 18 is field 2 length-delimited, one map
                            // entry per occurrence.
                            if (tag == 8) {
                                uid_ = input.readUInt64();
                                continue;
                            }
                            if (tag == 18) {
                                // Copies the shared or frozen map before the first insert; later
                                // entries reuse the copy because it is then mutable.
                                if (!accounts_.isMutable()) {
                                    accounts_ = accounts_.mutableCopy();
                                }
                                // Reads one length-delimited entry and puts it into the map; a key
                                // seen again replaces the earlier value.
                                AccountsMapDefinition.entryDefinition.parseInto(accounts_, input, extensionRegistry);
                                continue;
                            }
                            // Unknown fields are skipped and dropped; false here means an
                            // end-group tag and ends parsing.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // The exception carries this partly filled message and is wrapped because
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
                // Lazily creates one parser per class using double-checked locking on the volatile
                // PARSER.
                Parser<UserCommon$UserInfoAccountStorage> parser = PARSER;
                if (parser == null) {
                    synchronized (UserCommon$UserInfoAccountStorage.class) {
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
        // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE both break to this return.
        return DEFAULT_INSTANCE;
    }


    private static final UserCommon$UserInfoAccountStorage DEFAULT_INSTANCE;
    static {
        // Publishing DEFAULT_INSTANCE before makeImmutable lets builders start from it;
        // makeImmutable also freezes its empty map.
        UserCommon$UserInfoAccountStorage defaultInstance = new UserCommon$UserInfoAccountStorage();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    private static volatile Parser<UserCommon$UserInfoAccountStorage> PARSER;


}
