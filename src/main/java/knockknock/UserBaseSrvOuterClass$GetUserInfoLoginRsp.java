/*
 * Protobuf-lite message that returns login data: an int32 ret (field 1), a UTF-8 msg (field 2), a
 * nested UserInfoBase (field 3) and a nested UserInfoAccount (field 4). dynamicMethod serves every
 * runtime request. Parsing reads tags until the input ends, and a repeated message field is merged
 * into the value already held. getSerializedSize and writeTo emit only fields that are not at
 * their defaults, and a null message field counts as unset. The frozen DEFAULT_INSTANCE backs the
 * Builder, the shared PARSER and both getters when a field is missing.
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

public final class UserBaseSrvOuterClass$GetUserInfoLoginRsp
        extends GeneratedMessageLite<UserBaseSrvOuterClass$GetUserInfoLoginRsp, UserBaseSrvOuterClass$GetUserInfoLoginRsp.Builder>
        implements MessageLiteOrBuilder {
    /**
     * Created on the first GET_PARSER request, guarded by a double-checked class lock; volatile so
     * the unlocked read sees a finished parser.
     */
    private static volatile Parser<UserBaseSrvOuterClass$GetUserInfoLoginRsp> PARSER;
    /**
     * Must sit above the static block, since static initialisers run top to bottom.
     */
    private static final UserBaseSrvOuterClass$GetUserInfoLoginRsp DEFAULT_INSTANCE = new UserBaseSrvOuterClass$GetUserInfoLoginRsp();
    /**
     * Null means field 4 was never set; the size and write paths test this field, not getAccount.
     */
    private UserCommon$UserInfoAccount account_;
    /**
     * Never null in the shown code, and an empty string is treated as unset.
     */
    private String msg_ = "";
    /**
     * Zero is treated as unset. A negative value is written sign-extended as a 10-byte varint.
     */
    private int ret_;
    /**
     * Null means field 3 is absent; getUserInfo hides that by returning the default.
     */
    private UserCommon$UserInfoBase userInfo_;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private UserBaseSrvOuterClass$GetUserInfoLoginRsp() {
    }

    public String getMsg() {
        return this.msg_;
    }

    /**
     * When field 4 is unset this returns the UserInfoAccount default, never null.
     */
    public UserCommon$UserInfoAccount getAccount() {
        UserCommon$UserInfoAccount account = this.account_;
        return account == null ? UserCommon$UserInfoAccount.getDefaultInstance() : account;
    }

    /**
     * Falls back to the UserInfoBase default when field 3 is unset.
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
                return new UserBaseSrvOuterClass$GetUserInfoLoginRsp();
            case IS_INITIALIZED:
                // The runtime treats any non-null reply as initialized; no field is required.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // No list or map fields, so freezing needs no extra work.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                UserBaseSrvOuterClass$GetUserInfoLoginRsp other = (UserBaseSrvOuterClass$GetUserInfoLoginRsp) arg1;
                boolean hasRet = this.ret_ != 0;
                int ret = this.ret_;
                boolean otherHasRet = other.ret_ != 0;
                // A merge takes other's ret only when it is nonzero; a zero there keeps this
                // value.
                this.ret_ = visitor.visitInt(hasRet, ret, otherHasRet, other.ret_);
                // An empty msg in other does not overwrite a non-empty one.
                this.msg_ = visitor.visitString(!this.msg_.isEmpty(), this.msg_, !other.msg_.isEmpty(), other.msg_);
                // If only one side has the message it is kept; if both do, the merge visitor
                // combines them.
                this.userInfo_ = visitor.visitMessage(this.userInfo_, other.userInfo_);
                this.account_ = visitor.visitMessage(this.account_, other.account_);
                GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                while (!done) {
                    try {
                        try {
                            // Tags 8, 18, 26 and 34 map to fields 1 to 4; the last three are
                            // length-delimited.
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag == 8) {
                                    this.ret_ = input.readInt32();
                                    continue;
                                } else if (tag == 18) {
                                    // Throws when the bytes are not valid UTF-8; the error is
                                    // wrapped below.
                                    this.msg_ = input.readStringRequireUtf8();
                                    continue;
                                } else if (tag == 26) {
                                    // A second copy of field 3 is merged onto the first through a
                                    // builder, so subfields set only in the first copy survive.
                                    UserCommon$UserInfoBase.UserInfoBaseBuilder userInfoBuilder = null;
                                    GeneratedMessageLite currentUserInfo = this.userInfo_;
                                    if (currentUserInfo != null) {
                                        userInfoBuilder = (UserCommon$UserInfoBase.UserInfoBaseBuilder) currentUserInfo.toBuilder();
                                    }
                                    UserCommon$UserInfoBase userInfo = input.readMessage(UserCommon$UserInfoBase.parser(), extensionRegistry);
                                    this.userInfo_ = userInfo;
                                    if (userInfoBuilder != null) {
                                        userInfoBuilder.mergeFrom(userInfo);
                                        this.userInfo_ = userInfoBuilder.buildPartial();
                                    }
                                    continue;
                                } else if (tag == 34) {
                                    // Same merge rule for field 4: the existing account becomes a
                                    // builder, the new copy is folded in and the result is stored.
                                    UserCommon$UserInfoAccount.UserInfoAccountBuilder accountBuilder = null;
                                    GeneratedMessageLite currentAccount = this.account_;
                                    if (currentAccount != null) {
                                        accountBuilder = (UserCommon$UserInfoAccount.UserInfoAccountBuilder) currentAccount.toBuilder();
                                    }
                                    UserCommon$UserInfoAccount account = input.readMessage(UserCommon$UserInfoAccount.parser(), extensionRegistry);
                                    this.account_ = account;
                                    if (accountBuilder != null) {
                                        accountBuilder.mergeFrom(account);
                                        this.account_ = accountBuilder.buildPartial();
                                    }
                                    continue;
                                } else if (input.skipField(tag)) {
                                    continue;
                                }
                            }
                            // Ends on tag 0 or on an end-group tag that skipField refuses.
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // The unfinished message is attached so the caller sees what was read
                            // before the error.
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
                    synchronized (UserBaseSrvOuterClass$GetUserInfoLoginRsp.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // The parse result is held in this; the return is just the default.
        return DEFAULT_INSTANCE;
    }

    @Override
    public int getSerializedSize() {
        // A memoizedSerializedSize other than -1 is returned unchanged, so changing any of the four fields after the
        // first call leaves the size stale.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        int ret = this.ret_;
        if (ret != 0) {
            // Example: ret 1 costs 2 bytes, and ret -1 costs 11 because of the 10-byte
            // sign-extended varint.
            size = 0 + CodedOutputStream.computeInt32Size(1, ret);
        }
        if (!this.msg_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getMsg());
        }
        if (this.userInfo_ != null) {
            // Counts the tag, the length prefix and the nested message's size.
            size += CodedOutputStream.computeMessageSize(3, getUserInfo());
        }
        if (this.account_ != null) {
            size += CodedOutputStream.computeMessageSize(4, getAccount());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Written in field order under the same tests getSerializedSize used, so the output length
        // matches.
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
        if (this.account_ != null) {
            output.writeMessage(4, getAccount());
        }
    }

    /**
     * Only a private constructor; edits go through the base builder started from DEFAULT_INSTANCE.
     */
    public static final class Builder
            extends GeneratedMessageLite.Builder<UserBaseSrvOuterClass$GetUserInfoLoginRsp, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(UserBaseSrvOuterClass$GetUserInfoLoginRsp.DEFAULT_INSTANCE);
        }
    }
}
