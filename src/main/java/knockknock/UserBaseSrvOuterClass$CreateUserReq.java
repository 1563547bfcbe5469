/*
 * Protobuf-lite message with two fields: field 1 is a uint64 uid, and field 2 is a nested
 * UserInfoBase. The protobuf runtime drives every operation through dynamicMethod. Parsing enters
 * MERGE_FROM_STREAM, which reads tags until the input ends and stores the values in uid_ and
 * userInfo_. getSerializedSize and writeTo then emit only the fields that differ from their
 * defaults, and must agree on which ones those are. DEFAULT_INSTANCE is frozen once at class load
 * and seeds both the Builder and the lazily built shared PARSER.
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

public final class UserBaseSrvOuterClass$CreateUserReq
        extends GeneratedMessageLite<UserBaseSrvOuterClass$CreateUserReq, UserBaseSrvOuterClass$CreateUserReq.Builder>
        implements MessageLiteOrBuilder {
    /**
     * Built on the first GET_PARSER request under the class lock; volatile, so a thread that
     * passes the unlocked null check sees a fully built parser.
     */
    private static volatile Parser<UserBaseSrvOuterClass$CreateUserReq> PARSER;
    /**
     * Must stay declared above the static block: static initialisers run in text order, so
     * makeImmutable would otherwise be called on null.
     */
    private static final UserBaseSrvOuterClass$CreateUserReq DEFAULT_INSTANCE = new UserBaseSrvOuterClass$CreateUserReq();
    /**
     * Zero counts as absent. It is neither sized nor written, and in a merge a zero in the other
     * message leaves this value in place.
     */
    private long uid_;
    /**
     * Null means field 2 was never set. Presence checks read this field directly because
     * getUserInfo never returns null.
     */
    private UserCommon$UserInfoBase userInfo_;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private UserBaseSrvOuterClass$CreateUserReq() {
    }

    /**
     * When the field is unset this returns the shared UserInfoBase default, not null, so callers
     * can read through it without a check.
     */
    public UserCommon$UserInfoBase getUserInfo() {
        UserCommon$UserInfoBase userInfo = this.userInfo_;
        return userInfo == null ? UserCommon$UserInfoBase.getDefaultInstance() : userInfo;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new UserBaseSrvOuterClass$CreateUserReq();
            // The runtime treats any non-null answer as initialized, and no field here is
            // required, so the default instance is returned every time.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                UserBaseSrvOuterClass$CreateUserReq other = (UserBaseSrvOuterClass$CreateUserReq) arg1;
                long uid = this.uid_;
                boolean hasUid = uid != 0;
                long otherUid = other.uid_;
                // With the merge visitor, a nonzero uid in other wins. Merging uid 7 into uid 3
                // gives 7, while merging 0 into 3 keeps 3.
                this.uid_ = visitor.visitLong(hasUid, uid, otherUid != 0, otherUid);
                this.userInfo_ = visitor.visitMessage(this.userInfo_, other.userInfo_);
                GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Each pass reads one tag, where tag = field number << 3 | wire type. So 8 is
                // field 1 as a varint and 18 is field 2 length-delimited.
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag == 8) {
                                    this.uid_ = input.readUInt64();
                                    continue;
                                } else if (tag == 18) {
                                    // A repeated field 2 is merged into the value already held
                                    // rather than replacing it. If the first copy sets one
                                    // subfield and a later copy sets another, both survive.
                                    UserCommon$UserInfoBase.UserInfoBaseBuilder userInfoBuilder = null;
                                    GeneratedMessageLite current = this.userInfo_;
                                    if (current != null) {
                                        userInfoBuilder = (UserCommon$UserInfoBase.UserInfoBaseBuilder) current.toBuilder();
                                    }
                                    UserCommon$UserInfoBase userInfo = input.readMessage(UserCommon$UserInfoBase.parser(), extensionRegistry);
                                    this.userInfo_ = userInfo;
                                    if (userInfoBuilder != null) {
                                        userInfoBuilder.mergeFrom(userInfo);
                                        this.userInfo_ = userInfoBuilder.buildPartial();
                                    }
                                    continue;
                                } else if (input.skipField(tag)) {
                                    continue;
                                }
                            }
                            // Reached on tag 0 (end of input) or when skipField returns false,
                            // which happens on an end-group tag.
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // The partly filled message rides on the exception, so a caller can
                            // see what was read before the failure.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Any other I/O error is recast as InvalidProtocolBufferException so
                            // callers face one error type.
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
                    synchronized (UserBaseSrvOuterClass$CreateUserReq.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE both break to here. After a parse, the data
        // lives in this and the returned default is only a placeholder.
        return DEFAULT_INSTANCE;
    }

    @Override
    public int getSerializedSize() {
        // Any memoizedSerializedSize other than -1 is returned unchanged, so a field changed after the first call is
        // not reflected in the size.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        long uid = this.uid_;
        // Example: uid 150 takes one tag byte plus a two-byte varint, 3 bytes in all.
        int size = uid != 0 ? 0 + CodedOutputStream.computeUInt64Size(1, uid) : 0;
        if (this.userInfo_ != null) {
            size += CodedOutputStream.computeMessageSize(2, getUserInfo());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Each field is written under the same condition getSerializedSize used to count it, so
        // the written bytes match the computed size.
        long uid = this.uid_;
        if (uid != 0) {
            output.writeUInt64(1, uid);
        }
        if (this.userInfo_ != null) {
            output.writeMessage(2, getUserInfo());
        }
    }

    /**
     * Holds only a private constructor, so instances come from the NEW_BUILDER case; the base
     * builder starts from the default instance passed here.
     */
    public static final class Builder
            extends GeneratedMessageLite.Builder<UserBaseSrvOuterClass$CreateUserReq, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(UserBaseSrvOuterClass$CreateUserReq.DEFAULT_INSTANCE);
        }
    }
}
