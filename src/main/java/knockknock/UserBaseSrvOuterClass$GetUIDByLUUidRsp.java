/*
 * Protobuf-lite message that answers with an int32 ret (field 1), a UTF-8 msg (field 2) and a
 * uint64-to-uint64 map, uidMap (field 3). The runtime calls dynamicMethod for every operation. The
 * parse loop adds one key/value pair to uidMap_ for each tag-26 entry, and writeTo emits each map
 * entry as its own field-3 message. UidMapDefaults holds the entry codec that parsing, sizing and
 * writing all share, so they agree on the entry layout. The frozen DEFAULT_INSTANCE backs the
 * Builder and the shared PARSER.
 */
package knockknock;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.Map;

public final class UserBaseSrvOuterClass$GetUIDByLUUidRsp
        extends GeneratedMessageLite<UserBaseSrvOuterClass$GetUIDByLUUidRsp, UserBaseSrvOuterClass$GetUIDByLUUidRsp.Builder>
        implements MessageLiteOrBuilder {
    /**
     * Set once on the first GET_PARSER call under a class lock; volatile for the unlocked first
     * check.
     */
    private static volatile Parser<UserBaseSrvOuterClass$GetUIDByLUUidRsp> PARSER;
    /**
     * Must precede the static block, which freezes it while the class loads.
     */
    private static final UserBaseSrvOuterClass$GetUIDByLUUidRsp DEFAULT_INSTANCE = new UserBaseSrvOuterClass$GetUIDByLUUidRsp();
    /**
     * Only read and written in the VISIT case here.
     */
    private int bitField0_;
    /**
     * Starts as the shared empty map, which is not mutable, so parsing copies it before the first
     * put.
     */
    private MapFieldLite<Long, Long> uidMap_ = MapFieldLite.emptyMapField();
    /**
     * Never null in the shown code, and an empty string counts as unset.
     */
    private String msg_ = "";
    private int ret_;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private UserBaseSrvOuterClass$GetUIDByLUUidRsp() {
    }

    /**
     * Gives direct access to the backing map for the visitor and for sizing and writing.
     */
    private MapFieldLite<Long, Long> internalGetUidMap() {
        return this.uidMap_;
    }

    public String getMsg() {
        return this.msg_;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new UserBaseSrvOuterClass$GetUIDByLUUidRsp();
            case IS_INITIALIZED:
                // Any non-null reply marks the message as initialized, and no field is required.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the map so the parse loop has to copy it before adding more entries.
                this.uidMap_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                UserBaseSrvOuterClass$GetUIDByLUUidRsp other = (UserBaseSrvOuterClass$GetUIDByLUUidRsp) arg1;
                boolean hasRet = this.ret_ != 0;
                int ret = this.ret_;
                boolean otherHasRet = other.ret_ != 0;
                // With the merge visitor, a nonzero ret in other replaces this one and a zero
                // keeps it.
                this.ret_ = visitor.visitInt(hasRet, ret, otherHasRet, other.ret_);
                this.msg_ = visitor.visitString(!this.msg_.isEmpty(), this.msg_, !other.msg_.isEmpty(), other.msg_);
                // Under a merge, entries from other are added, and on equal keys other's value
                // wins.
                this.uidMap_ = visitor.visitMap(this.uidMap_, other.internalGetUidMap());
                // bitField0_ is combined only when the visitor is the same object as
                // MergeFromVisitor.INSTANCE.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                // Tags 8, 18 and 26 are fields 1, 2 and 3; the last two are
                                // length-delimited.
                                if (tag == 8) {
                                    this.ret_ = input.readInt32();
                                    continue;
                                } else if (tag == 18) {
                                    // Invalid UTF-8 makes this throw, and the error is wrapped
                                    // below.
                                    this.msg_ = input.readStringRequireUtf8();
                                    continue;
                                } else if (tag == 26) {
                                    // Every tag 26 carries a single entry, so a message with many
                                    // ids repeats this branch once per entry. When isMutable() is false,
                                    // the map is first replaced by mutableCopy().
                                    if (!this.uidMap_.isMutable()) {
                                        this.uidMap_ = this.uidMap_.mutableCopy();
                                    }
                                    // Reads the entry's key (field 1) and value (field 2) and puts
                                    // them into the map, so a later entry with the same key
                                    // replaces an earlier one.
                                    UidMapDefaults.entry.parseInto(this.uidMap_, input, extensionRegistry);
                                    continue;
                                } else if (input.skipField(tag)) {
                                    continue;
                                }
                            }
                            // Stops on tag 0 or on an end-group tag that skipField refuses.
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // Carries the partly parsed message with the error.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (UserBaseSrvOuterClass$GetUIDByLUUidRsp.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // After a parse the result sits in this; the default is returned only as a placeholder.
        return DEFAULT_INSTANCE;
    }

    @Override
    public int getSerializedSize() {
        // A memoizedSerializedSize other than -1 is returned as is, so changing the map after the first call leaves the
        // size stale.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        int ret = this.ret_;
        if (ret != 0) {
            size = 0 + CodedOutputStream.computeInt32Size(1, ret);
        }
        if (!this.msg_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getMsg());
        }
        for (Map.Entry<Long, Long> entry : internalGetUidMap().entrySet()) {
            // Each entry is sized as a nested message that always holds both key and value.
            // Example: key 5 and value 9 give 4 bytes of content, plus 1 tag byte and 1 length
            // byte, 6 in all.
            size += UidMapDefaults.entry.computeMessageSize(3, entry.getKey(), entry.getValue());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Written under the same tests getSerializedSize counts, so the output matches its size.
        int ret = this.ret_;
        if (ret != 0) {
            output.writeInt32(1, ret);
        }
        if (!this.msg_.isEmpty()) {
            output.writeString(2, getMsg());
        }
        for (Map.Entry<Long, Long> entry : internalGetUidMap().entrySet()) {
            // Entries are written in the map's iteration order, one field-3 message per entry.
            UidMapDefaults.entry.serializeTo(output, 3, entry.getKey(), entry.getValue());
        }
    }

    /**
     * Only a private constructor; editing relies on the base builder started from
     * DEFAULT_INSTANCE.
     */
    public static final class Builder
            extends GeneratedMessageLite.Builder<UserBaseSrvOuterClass$GetUIDByLUUidRsp, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(UserBaseSrvOuterClass$GetUIDByLUUidRsp.DEFAULT_INSTANCE);
        }
    }

    /**
     * Holder class: entry is created when UidMapDefaults is first touched, not when the outer
     * class loads.
     */
    private static final class UidMapDefaults {
        /**
         * Both key and value are UINT64 with default 0; these types fix how entries are read,
         * sized and written.
         */
        static final MapEntryLite<Long, Long> entry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.UINT64, 0L, WireFormat.FieldType.UINT64, 0L);
    }
}
