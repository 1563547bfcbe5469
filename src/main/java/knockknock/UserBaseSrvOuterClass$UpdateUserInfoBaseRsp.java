/*
 * Protobuf-lite message that returns an int32 ret (field 1), a UTF-8 msg (field 2) and a nested
 * UserInfoBase (field 3). The runtime reaches everything through dynamicMethod. MERGE_FROM_STREAM
 * fills the fields from the input and merges repeated copies of field 3, while VISIT merges or
 * compares with another instance. getSerializedSize and writeTo leave out any field at its default
 * (0, "" or null) and must use the same tests. DEFAULT_INSTANCE is frozen at class load and backs
 * the Builder, the shared PARSER and getUserInfo.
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

public final class UserBaseSrvOuterClass$UpdateUserInfoBaseRsp
        extends GeneratedMessageLite<UserBaseSrvOuterClass$UpdateUserInfoBaseRsp, UserBaseSrvOuterClass$UpdateUserInfoBaseRsp.Builder>
        implements MessageLiteOrBuilder {
    /**
     * Created lazily in GET_PARSER with a double-checked class lock; volatile for the first
     * unlocked read.
     */
    private static volatile Parser<UserBaseSrvOuterClass$UpdateUserInfoBaseRsp> PARSER;
    /**
     * Declared before the static block, which freezes it during class loading.
     */
    private static final UserBaseSrvOuterClass$UpdateUserInfoBaseRsp DEFAULT_INSTANCE = new UserBaseSrvOuterClass$UpdateUserInfoBaseRsp();
    /**
     * Never null in the shown code, and empty means unset.
     */
    private String msg_ = "";
    /**
     * Zero is unset and is never written.
     */
    private int ret_;
    /**
     * Null means field 3 is absent; the presence tests read this field directly.
     */
    private UserCommon$UserInfoBase userInfo_;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private UserBaseSrvOuterClass$UpdateUserInfoBaseRsp() {
    }

    public String getMsg() {
        return this.msg_;
    }

    /**
     * Returns the UserInfoBase default instead of null when field 3 is unset.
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
                return new UserBaseSrvOuterClass$UpdateUserInfoBaseRsp();
            case IS_INITIALIZED:
                // Any non-null reply counts as initialized; nothing here is required.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // No collections, so freezing needs no work here.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                UserBaseSrvOuterClass$UpdateUserInfoBaseRsp other = (UserBaseSrvOuterClass$UpdateUserInfoBaseRsp) arg1;
                boolean hasRet = this.ret_ != 0;
                int ret = this.ret_;
                boolean otherHasRet = other.ret_ != 0;
                // A merge replaces ret only with a nonzero value from other.
                this.ret_ = visitor.visitInt(hasRet, ret, otherHasRet, other.ret_);
                // An empty msg in other keeps the current text.
                this.msg_ = visitor.visitString(!this.msg_.isEmpty(), this.msg_, !other.msg_.isEmpty(), other.msg_);
                this.userInfo_ = visitor.visitMessage(this.userInfo_, other.userInfo_);
                GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                while (!done) {
                    try {
                        try {
                            // Tags 8, 18 and 26 are fields 1, 2 and 3.
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag == 8) {
                                    this.ret_ = input.readInt32();
                                    continue;
                                } else if (tag == 18) {
                                    // Rejects bytes that are not valid UTF-8 by throwing, which is
                                    // wrapped below.
                                    this.msg_ = input.readStringRequireUtf8();
                                    continue;
                                } else if (tag == 26) {
                                    // Repeated copies of field 3 merge through a builder rather
                                    // than replacing, so subfields set earlier are kept unless a
                                    // later copy sets them again.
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
                            // Stops on tag 0 or an end-group tag.
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // The partly parsed message goes with the error.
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
                    synchronized (UserBaseSrvOuterClass$UpdateUserInfoBaseRsp.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // After parsing, the result is in this; the default return is only a placeholder.
        return DEFAULT_INSTANCE;
    }

    @Override
    public int getSerializedSize() {
        // A memoizedSerializedSize other than -1 is reused, so the size is stale if a field changes after the first
        // call.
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
            // Example: msg "done" costs tag 1, length 1 and 4 data bytes, 6 in all.
            size += CodedOutputStream.computeStringSize(2, getMsg());
        }
        if (this.userInfo_ != null) {
            size += CodedOutputStream.computeMessageSize(3, getUserInfo());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Each field is written under the same condition used when sizing, in field order.
        int ret = this.ret_;
        if (ret != 0) {
            output.writeInt32(1, ret);
        }
        if (!this.msg_.isEmpty()) {
            output.writeString(2, getMsg());
        }
        if (this.userInfo_ != null) {
            output.writeMessage(3, getUserInfo());
        }
    }

    /**
     * Only a private constructor; edits go through the base builder started from DEFAULT_INSTANCE.
     */
    public static final class Builder
            extends GeneratedMessageLite.Builder<UserBaseSrvOuterClass$UpdateUserInfoBaseRsp, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(UserBaseSrvOuterClass$UpdateUserInfoBaseRsp.DEFAULT_INSTANCE);
        }
    }
}
