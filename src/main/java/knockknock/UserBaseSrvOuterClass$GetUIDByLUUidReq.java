/*
 * Protobuf-lite message holding one repeated uint64 list, uids, as field 1. The parse loop accepts
 * both encodings: one tag-8 varint per value, or a single tag-10 packed run. Either way the values
 * land in uids_, which is copied to a modifiable list only when it is not already modifiable. On
 * output, getSerializedSize counts and writeTo writes each value as its own tag-8 field. The
 * frozen DEFAULT_INSTANCE seeds the Builder and the shared PARSER.
 */
package knockknock;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.List;

public final class UserBaseSrvOuterClass$GetUIDByLUUidReq
        extends GeneratedMessageLite<UserBaseSrvOuterClass$GetUIDByLUUidReq, UserBaseSrvOuterClass$GetUIDByLUUidReq.Builder>
        implements MessageLiteOrBuilder {
    /**
     * Built on first use in GET_PARSER behind a class lock and a second null check; volatile so
     * the unlocked read sees a complete parser.
     */
    private static volatile Parser<UserBaseSrvOuterClass$GetUIDByLUUidReq> PARSER;
    /**
     * Kept above the static block so makeImmutable runs on a constructed instance.
     */
    private static final UserBaseSrvOuterClass$GetUIDByLUUidReq DEFAULT_INSTANCE = new UserBaseSrvOuterClass$GetUIDByLUUidReq();
    /**
     * Begins as the empty list from emptyLongList. The parse loop swaps in a mutableCopy when isModifiable()
     * is false, before appending to it.
     */
    private Internal.LongList uids_ = GeneratedMessageLite.emptyLongList();

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private UserBaseSrvOuterClass$GetUIDByLUUidReq() {
    }

    /**
     * Returns the live backing list, not a copy, so its mutability follows whatever state uids_ is
     * in.
     */
    public List<Long> getUidsList() {
        return this.uids_;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new UserBaseSrvOuterClass$GetUIDByLUUidReq();
            case IS_INITIALIZED:
                // A non-null reply means initialized to the runtime; a repeated scalar field is
                // never required.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the list so later appends fail. The parse loop depends on this and
                // copies the list again before writing to it.
                this.uids_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // The visitor decides how the two lists combine; a merge appends other's values
                // after this list's values.
                this.uids_ = ((GeneratedMessageLite.Visitor) arg0).visitLongList(this.uids_, ((UserBaseSrvOuterClass$GetUIDByLUUidReq) arg1).uids_);
                GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                // Tag 8 is field 1 as a single varint, one value per tag.
                                if (tag == 8) {
                                    if (!this.uids_.isModifiable()) {
                                        this.uids_ = GeneratedMessageLite.mutableCopy(this.uids_);
                                    }
                                    this.uids_.addLong(input.readUInt64());
                                    continue;
                                } else if (tag == 10) {
                                    // packed encoding: read values until the length limit is reached
                                    int limit = input.pushLimit(input.readRawVarint32());
                                    // A packed run is copied into a mutable list under the same
                                    // isModifiable() check as the single-value path.
                                    if (!this.uids_.isModifiable() && input.getBytesUntilLimit() > 0) {
                                        this.uids_ = GeneratedMessageLite.mutableCopy(this.uids_);
                                    }
                                    // Example: a payload of 0A 02 05 07 has length 2 and appends
                                    // the values 5 and 7.
                                    while (input.getBytesUntilLimit() > 0) {
                                        this.uids_.addLong(input.readUInt64());
                                    }
                                    // Restores the outer limit so reading continues with the rest
                                    // of the message.
                                    input.popLimit(limit);
                                    continue;
                                } else if (input.skipField(tag)) {
                                    continue;
                                }
                            }
                            // Stops on tag 0 or when skipField reports an end-group tag.
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // The partially filled message goes with the exception so the caller
                            // can inspect it.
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
                    synchronized (UserBaseSrvOuterClass$GetUIDByLUUidReq.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached after parsing or for GET_DEFAULT_INSTANCE; parsed values are held in this, not
        // in the return value.
        return DEFAULT_INSTANCE;
    }

    @Override
    public int getSerializedSize() {
        // A memoizedSerializedSize other than -1 is reused, so the size must be recounted if uids_ changes after the
        // first call.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int dataSize = 0;
        for (int i = 0; i < this.uids_.size(); i++) {
            // The varint length is unsigned, so a negative long takes 10 bytes.
            dataSize += CodedOutputStream.computeUInt64SizeNoTag(this.uids_.getLong(i));
        }
        // Each value adds one tag byte because tag 8 fits in a single byte. Example: uids [5, 300]
        // gives data 1 + 2 = 3 bytes plus 2 tag bytes, 5 in all.
        this.memoizedSerializedSize = (getUidsList().size() * 1) + 0 + dataSize;
        return this.memoizedSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Called for its side effect of filling memoizedSerializedSize before output starts.
        getSerializedSize();
        for (int i = 0; i < this.uids_.size(); i++) {
            output.writeUInt64(1, this.uids_.getLong(i));
        }
    }

    /**
     * Has only a private constructor; list editing comes from the base builder, which starts from
     * DEFAULT_INSTANCE.
     */
    public static final class Builder
            extends GeneratedMessageLite.Builder<UserBaseSrvOuterClass$GetUIDByLUUidReq, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(UserBaseSrvOuterClass$GetUIDByLUUidReq.DEFAULT_INSTANCE);
        }
    }
}
