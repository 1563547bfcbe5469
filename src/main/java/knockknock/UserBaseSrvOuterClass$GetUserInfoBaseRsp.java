/*
 * Protobuf-lite message that answers with an int32 ret (field 1), a UTF-8 msg (field 2) and a map
 * from uint64 keys to UserInfoBase messages, userInfoMap (field 3). The runtime drives it through
 * dynamicMethod. Parsing puts one key/value pair into userInfoMap_ per tag-26 entry. Sizing and
 * writing iterate the same map and encode each pair as its own field-3 message.
 * UserInfoMapDefaults provides the one entry codec that parse, size and write share.
 * DEFAULT_INSTANCE is frozen at load and seeds the Builder and the shared PARSER.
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

public final class UserBaseSrvOuterClass$GetUserInfoBaseRsp
        extends GeneratedMessageLite<UserBaseSrvOuterClass$GetUserInfoBaseRsp, UserBaseSrvOuterClass$GetUserInfoBaseRsp.Builder>
        implements MessageLiteOrBuilder {
    /**
     * Lazily created on the first GET_PARSER call with a double-checked class lock; volatile for
     * the unlocked read.
     */
    private static volatile Parser<UserBaseSrvOuterClass$GetUserInfoBaseRsp> PARSER;
    /**
     * Declared before the static block so makeImmutable acts on a real instance.
     */
    private static final UserBaseSrvOuterClass$GetUserInfoBaseRsp DEFAULT_INSTANCE = new UserBaseSrvOuterClass$GetUserInfoBaseRsp();
    /**
     * Read and written only in the VISIT case here.
     */
    private int bitField0_;
    private String msg_ = "";
    private int ret_;
    /**
     * Begins as the shared empty map field, which is not mutable, so parsing copies it before
     * adding entries.
     */
    private MapFieldLite<Long, UserCommon$UserInfoBase> userInfoMap_ = MapFieldLite.emptyMapField();

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private UserBaseSrvOuterClass$GetUserInfoBaseRsp() {
    }

    /**
     * Direct access to the backing map, used for visiting, sizing and writing.
     */
    private MapFieldLite<Long, UserCommon$UserInfoBase> internalGetUserInfoMap() {
        return this.userInfoMap_;
    }

    public String getMsg() {
        return this.msg_;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new UserBaseSrvOuterClass$GetUserInfoBaseRsp();
            case IS_INITIALIZED:
                // A non-null answer signals initialized; no field here is required.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the map so any later parse has to copy it before inserting.
                this.userInfoMap_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                UserBaseSrvOuterClass$GetUserInfoBaseRsp other = (UserBaseSrvOuterClass$GetUserInfoBaseRsp) arg1;
                boolean hasRet = this.ret_ != 0;
                int ret = this.ret_;
                boolean otherHasRet = other.ret_ != 0;
                // The merge visitor takes other's ret only when it is nonzero.
                this.ret_ = visitor.visitInt(hasRet, ret, otherHasRet, other.ret_);
                // An empty msg in other leaves the current one in place.
                this.msg_ = visitor.visitString(!this.msg_.isEmpty(), this.msg_, !other.msg_.isEmpty(), other.msg_);
                // On a merge, other's entries are added, and for a key present in both, other's
                // value wins.
                this.userInfoMap_ = visitor.visitMap(this.userInfoMap_, other.internalGetUserInfoMap());
                // bitField0_ is ORed in only for the visitor that is MergeFromVisitor.INSTANCE.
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
                                // Tags 8, 18 and 26 correspond to fields 1, 2 and 3.
                                if (tag == 8) {
                                    this.ret_ = input.readInt32();
                                    continue;
                                } else if (tag == 18) {
                                    // Throws on bytes that are not valid UTF-8, which the handler
                                    // below wraps.
                                    this.msg_ = input.readStringRequireUtf8();
                                    continue;
                                } else if (tag == 26) {
                                    // Each tag 26 holds one entry, so a response for many users
                                    // runs this branch once per user. When isMutable() is false,
                                    // userInfoMap_ is first replaced by mutableCopy().
                                    if (!this.userInfoMap_.isMutable()) {
                                        this.userInfoMap_ = this.userInfoMap_.mutableCopy();
                                    }
                                    // Reads the key as field 1 and the UserInfoBase value as field
                                    // 2, then puts the pair; a repeated key keeps the last value
                                    // read.
                                    UserInfoMapDefaults.entry.parseInto(this.userInfoMap_, input, extensionRegistry);
                                    continue;
                                } else if (input.skipField(tag)) {
                                    continue;
                                }
                            }
                            // Stops on tag 0 or an end-group tag.
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // The partly built response is attached to the error.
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
                    synchronized (UserBaseSrvOuterClass$GetUserInfoBaseRsp.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // The parse result is held in this; the return here is only the default.
        return DEFAULT_INSTANCE;
    }

    @Override
    public int getSerializedSize() {
        // A memoizedSerializedSize other than -1 is reused, so filling the map after the first call leaves the cached
        // size wrong.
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
        for (Map.Entry<Long, UserCommon$UserInfoBase> entry : internalGetUserInfoMap().entrySet()) {
            // Each entry counts its tag, length prefix, key field and the nested UserInfoBase with
            // its own length.
            size += UserInfoMapDefaults.entry.computeMessageSize(3, entry.getKey(), entry.getValue());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Written under the same conditions getSerializedSize counted, so the bytes match its
        // total.
        int ret = this.ret_;
        if (ret != 0) {
            output.writeInt32(1, ret);
        }
        if (!this.msg_.isEmpty()) {
            output.writeString(2, getMsg());
        }
        for (Map.Entry<Long, UserCommon$UserInfoBase> entry : internalGetUserInfoMap().entrySet()) {
            // One field-3 message per entry, in map iteration order.
            UserInfoMapDefaults.entry.serializeTo(output, 3, entry.getKey(), entry.getValue());
        }
    }

    /**
     * Private constructor only; edits use the base builder started from DEFAULT_INSTANCE.
     */
    public static final class Builder
            extends GeneratedMessageLite.Builder<UserBaseSrvOuterClass$GetUserInfoBaseRsp, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(UserBaseSrvOuterClass$GetUserInfoBaseRsp.DEFAULT_INSTANCE);
        }
    }

    /**
     * Holder class, so entry is built on first use of UserInfoMapDefaults.
     */
    private static final class UserInfoMapDefaults {
        /**
         * The value default is the UserInfoBase default instance, and the key default is 0.
         */
        static final MapEntryLite<Long, UserCommon$UserInfoBase> entry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.UINT64, 0L, WireFormat.FieldType.MESSAGE, UserCommon$UserInfoBase.getDefaultInstance());
    }
}
