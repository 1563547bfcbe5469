/*
 * Protobuf-lite message holding one repeated uint64 list, uids, as field 1. The MERGE_FROM_STREAM
 * loop reads values either one per tag 8 or as packed runs under tag 10, appending to uids_ after
 * it has been copied to a modifiable list. getSerializedSize and writeTo treat each value as a
 * separate tag-8 field, so writeTo never emits a packed run. The frozen DEFAULT_INSTANCE feeds the
 * Builder and the lazily created PARSER.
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

public final class UserBaseSrvOuterClass$GetUserInfoBaseReq
        extends GeneratedMessageLite<UserBaseSrvOuterClass$GetUserInfoBaseReq, UserBaseSrvOuterClass$GetUserInfoBaseReq.Builder>
        implements MessageLiteOrBuilder {
    /**
     * Created once on the first GET_PARSER request, double-checked under the class lock; volatile
     * so the first unlocked check is sound.
     */
    private static volatile Parser<UserBaseSrvOuterClass$GetUserInfoBaseReq> PARSER;
    /**
     * Stays above the static block so it exists when makeImmutable is called.
     */
    private static final UserBaseSrvOuterClass$GetUserInfoBaseReq DEFAULT_INSTANCE = new UserBaseSrvOuterClass$GetUserInfoBaseReq();
    /**
     * Starts as the list from emptyLongList. A mutableCopy is taken when isModifiable() is false, before any
     * value is appended.
     */
    private Internal.LongList uids_ = GeneratedMessageLite.emptyLongList();

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private UserBaseSrvOuterClass$GetUserInfoBaseReq() {
    }

    /**
     * Hands back the backing list itself; whether it can be changed depends on whether it has been
     * frozen.
     */
    public List<Long> getUidsList() {
        return this.uids_;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new UserBaseSrvOuterClass$GetUserInfoBaseReq();
            case IS_INITIALIZED:
                // The runtime reads a non-null result as initialized; nothing here is required.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // After this, appends to the list fail, which is why the parse loop copies it
                // first.
                this.uids_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // The visitor combines the two lists; a merge puts other's values after the
                // existing ones.
                this.uids_ = ((GeneratedMessageLite.Visitor) arg0).visitLongList(this.uids_, ((UserBaseSrvOuterClass$GetUserInfoBaseReq) arg1).uids_);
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
                                // Tag 8 is field 1 as a varint, carrying one value.
                                if (tag == 8) {
                                    if (!this.uids_.isModifiable()) {
                                        this.uids_ = GeneratedMessageLite.mutableCopy(this.uids_);
                                    }
                                    this.uids_.addLong(input.readUInt64());
                                    continue;
                                } else if (tag == 10) {
                                    // packed encoding: read values until the length limit is reached
                                    int limit = input.pushLimit(input.readRawVarint32());
                                    // The packed branch uses the same isModifiable() check as the
                                    // single-value branch before it appends.
                                    if (!this.uids_.isModifiable() && input.getBytesUntilLimit() > 0) {
                                        this.uids_ = GeneratedMessageLite.mutableCopy(this.uids_);
                                    }
                                    // Example: 0A 03 01 AC 02 has a 3-byte run and appends 1 and
                                    // 300.
                                    while (input.getBytesUntilLimit() > 0) {
                                        this.uids_.addLong(input.readUInt64());
                                    }
                                    // Returns to the enclosing limit so the next tag is read from
                                    // the rest of the message.
                                    input.popLimit(limit);
                                    continue;
                                } else if (input.skipField(tag)) {
                                    continue;
                                }
                            }
                            // Stops on tag 0 or an end-group tag.
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // The unfinished message rides with the error for callers to inspect.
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
                    synchronized (UserBaseSrvOuterClass$GetUserInfoBaseReq.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // After parsing or for GET_DEFAULT_INSTANCE; parsed data lives in this.
        return DEFAULT_INSTANCE;
    }

    @Override
    public int getSerializedSize() {
        // A cached memoizedSerializedSize other than -1 skips the count, so edits to uids_ made after the first call
        // are not seen.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int dataSize = 0;
        for (int i = 0; i < this.uids_.size(); i++) {
            // Lengths are unsigned, so a negative long costs 10 bytes.
            dataSize += CodedOutputStream.computeUInt64SizeNoTag(this.uids_.getLong(i));
        }
        // One tag byte per value is added. Example: uids [1, 300] gives 1 + 2 data bytes plus 2
        // tag bytes, 5 in all.
        this.memoizedSerializedSize = (getUidsList().size() * 1) + 0 + dataSize;
        return this.memoizedSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Run only so memoizedSerializedSize is filled before writing.
        getSerializedSize();
        for (int i = 0; i < this.uids_.size(); i++) {
            output.writeUInt64(1, this.uids_.getLong(i));
        }
    }

    /**
     * Holds only a private constructor; list edits go through the base builder started from
     * DEFAULT_INSTANCE.
     */
    public static final class Builder
            extends GeneratedMessageLite.Builder<UserBaseSrvOuterClass$GetUserInfoBaseReq, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(UserBaseSrvOuterClass$GetUserInfoBaseReq.DEFAULT_INSTANCE);
        }
    }
}
