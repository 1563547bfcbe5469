/*
 * Protobuf-lite message with a single field, a nested UserInfoBase stored as field 1. Parsing in
 * MERGE_FROM_STREAM reads tag 10 as that message, merging repeated copies into one, and skips all
 * other tags. getSerializedSize and writeTo output field 1 only when userInfo_ is non-null. The
 * frozen DEFAULT_INSTANCE backs the Builder, the shared PARSER and getUserInfo when the field is
 * unset.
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

public final class UserBaseSrvOuterClass$UpdateUserInfoBaseReq
        extends GeneratedMessageLite<UserBaseSrvOuterClass$UpdateUserInfoBaseReq, UserBaseSrvOuterClass$UpdateUserInfoBaseReq.Builder>
        implements MessageLiteOrBuilder {
    /**
     * Built once on the first GET_PARSER call under a class lock; volatile makes the double check
     * sound.
     */
    private static volatile Parser<UserBaseSrvOuterClass$UpdateUserInfoBaseReq> PARSER;
    /**
     * Must be declared before the static block that freezes it.
     */
    private static final UserBaseSrvOuterClass$UpdateUserInfoBaseReq DEFAULT_INSTANCE = new UserBaseSrvOuterClass$UpdateUserInfoBaseReq();
    /**
     * Null means field 1 is absent; size and write test this field because the getter never
     * returns null.
     */
    private UserCommon$UserInfoBase userInfo_;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private UserBaseSrvOuterClass$UpdateUserInfoBaseReq() {
    }

    /**
     * Gives the UserInfoBase default when unset, so callers need no null check.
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
                return new UserBaseSrvOuterClass$UpdateUserInfoBaseReq();
            case IS_INITIALIZED:
                // Non-null signals initialized to the runtime; the field is not required.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // No collection to freeze.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // The visitor takes whichever side holds a message; a merge combines the two when
                // both are present.
                this.userInfo_ = ((GeneratedMessageLite.Visitor) arg0).visitMessage(this.userInfo_, ((UserBaseSrvOuterClass$UpdateUserInfoBaseReq) arg1).userInfo_);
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
                                // Tag 10 is field 1 with the length-delimited wire type, (1 << 3)
                                // | 2.
                                if (tag == 10) {
                                    // A repeated field 1 merges into the current value: the old
                                    // message becomes a builder and the newly read one is folded
                                    // in.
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
                            // Stops on tag 0 or an end-group tag that skipField refuses.
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // The partial message goes with the error.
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
                    synchronized (UserBaseSrvOuterClass$UpdateUserInfoBaseReq.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Parsed data lives in this; the default is only the nominal return.
        return DEFAULT_INSTANCE;
    }

    @Override
    public int getSerializedSize() {
        // A memoizedSerializedSize other than -1 is returned as is, so setting userInfo_ after the first call is not
        // reflected.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        if (this.userInfo_ != null) {
            // The cost is 1 tag byte, plus the length-prefix varint, plus the nested message's own
            // size.
            size = 0 + CodedOutputStream.computeMessageSize(1, getUserInfo());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Matches the test in getSerializedSize, so the byte count agrees.
        if (this.userInfo_ != null) {
            output.writeMessage(1, getUserInfo());
        }
    }

    /**
     * Only a private constructor; the base builder starts from DEFAULT_INSTANCE.
     */
    public static final class Builder
            extends GeneratedMessageLite.Builder<UserBaseSrvOuterClass$UpdateUserInfoBaseReq, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(UserBaseSrvOuterClass$UpdateUserInfoBaseReq.DEFAULT_INSTANCE);
        }
    }
}
