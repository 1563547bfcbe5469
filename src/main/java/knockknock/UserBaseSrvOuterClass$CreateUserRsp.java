/*
 * Protobuf-lite message that carries an int32 ret as field 1, a UTF-8 msg as field 2 and a nested
 * UserInfoBase as field 3. The runtime calls dynamicMethod for every operation. MERGE_FROM_STREAM
 * fills the fields from a CodedInputStream, and the VISIT case merges or compares them with
 * another instance. getSerializedSize and writeTo skip any field left at its default (0, "" or
 * null) and must stay in step with each other. The frozen DEFAULT_INSTANCE backs the Builder, the
 * shared PARSER and getUserInfo when field 3 is unset.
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

public final class UserBaseSrvOuterClass$CreateUserRsp
        extends GeneratedMessageLite<UserBaseSrvOuterClass$CreateUserRsp, UserBaseSrvOuterClass$CreateUserRsp.Builder>
        implements MessageLiteOrBuilder {
    /**
     * Filled in once, on the first GET_PARSER call, using double-checked locking; volatile makes
     * the finished object visible to the unlocked read.
     */
    private static volatile Parser<UserBaseSrvOuterClass$CreateUserRsp> PARSER;
    /**
     * Declared ahead of the static block so the block freezes a real object rather than null.
     */
    private static final UserBaseSrvOuterClass$CreateUserRsp DEFAULT_INSTANCE = new UserBaseSrvOuterClass$CreateUserRsp();
    /**
     * Starts as "" and is never null in the shown code, so isEmpty is the only presence test used.
     */
    private String msg_ = "";
    /**
     * Zero is treated as unset and is never written. A negative value still costs ten varint bytes
     * because int32 is sign-extended.
     */
    private int ret_;
    private UserCommon$UserInfoBase userInfo_;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private UserBaseSrvOuterClass$CreateUserRsp() {
    }

    public String getMsg() {
        return this.msg_;
    }

    /**
     * Falls back to the UserInfoBase default when field 3 is unset, so this never returns null.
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
                return new UserBaseSrvOuterClass$CreateUserRsp();
            // A non-null result tells the runtime the message is initialized, and nothing here is
            // required.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                UserBaseSrvOuterClass$CreateUserRsp other = (UserBaseSrvOuterClass$CreateUserRsp) arg1;
                boolean hasRet = this.ret_ != 0;
                int ret = this.ret_;
                boolean otherHasRet = other.ret_ != 0;
                // Under the merge visitor a nonzero ret in other replaces this one; a zero there
                // keeps the current value.
                this.ret_ = visitor.visitInt(hasRet, ret, otherHasRet, other.ret_);
                // An empty string counts as unset, so merging "" over "ok" leaves "ok".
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
                            // Tags 8, 18 and 26 are fields 1, 2 and 3 with wire types varint,
                            // length-delimited and length-delimited.
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag == 8) {
                                    this.ret_ = input.readInt32();
                                    continue;
                                } else if (tag == 18) {
                                    // Bytes that are not valid UTF-8 make this throw, which
                                    // surfaces as the RuntimeException below.
                                    this.msg_ = input.readStringRequireUtf8();
                                    continue;
                                } else if (tag == 26) {
                                    // Each further copy of field 3 is merged into the current
                                    // value instead of overwriting it, following the usual
                                    // protobuf rule for repeated singular messages.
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
                            // Ends the loop on tag 0 or when skipField reports an end-group tag;
                            // other unknown tags are skipped and discarded.
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // The partial message is attached so the caller can see what was
                            // decoded before the error.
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
                    synchronized (UserBaseSrvOuterClass$CreateUserRsp.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Parsing and GET_DEFAULT_INSTANCE both break out to this return; for a parse the result
        // is already stored in this.
        return DEFAULT_INSTANCE;
    }

    @Override
    public int getSerializedSize() {
        // A cached memoizedSerializedSize other than -1 is returned without recounting, so later field changes do not
        // show up in the size.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        int ret = this.ret_;
        if (ret != 0) {
            // Example: ret 1 costs 2 bytes, and ret -1 costs 1 tag byte plus 10 varint bytes, 11
            // in all.
            size = 0 + CodedOutputStream.computeInt32Size(1, ret);
        }
        if (!this.msg_.isEmpty()) {
            // Example: msg "ok" adds tag 1, length 1 and 2 data bytes, 4 in total.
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
        // Fields are written in number order under the same tests getSerializedSize applied, so
        // the byte count matches.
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
     * Only a private constructor is declared here. Setters and build come from the base
     * GeneratedMessageLite.Builder, started from the default instance.
     */
    public static final class Builder
            extends GeneratedMessageLite.Builder<UserBaseSrvOuterClass$CreateUserRsp, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(UserBaseSrvOuterClass$CreateUserRsp.DEFAULT_INSTANCE);
        }
    }
}
