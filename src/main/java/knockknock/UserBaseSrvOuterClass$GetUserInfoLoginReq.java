/*
 * Protobuf-lite message with no fields: it parses by skipping every tag, sizes to 0 and writes
 * nothing. The runtime reaches all of this through dynamicMethod, and the frozen DEFAULT_INSTANCE
 * seeds the Builder and the shared PARSER.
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

public final class UserBaseSrvOuterClass$GetUserInfoLoginReq
        extends GeneratedMessageLite<UserBaseSrvOuterClass$GetUserInfoLoginReq, UserBaseSrvOuterClass$GetUserInfoLoginReq.Builder>
        implements MessageLiteOrBuilder {
    /**
     * Built once on the first GET_PARSER call under the class lock; volatile for the unlocked
     * check.
     */
    private static volatile Parser<UserBaseSrvOuterClass$GetUserInfoLoginReq> PARSER;
    /**
     * Must come before the static block that freezes it.
     */
    private static final UserBaseSrvOuterClass$GetUserInfoLoginReq DEFAULT_INSTANCE = new UserBaseSrvOuterClass$GetUserInfoLoginReq();

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private UserBaseSrvOuterClass$GetUserInfoLoginReq() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new UserBaseSrvOuterClass$GetUserInfoLoginReq();
            case IS_INITIALIZED:
                // A non-null result means initialized, and an empty message has nothing required.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // No collections, so there is nothing to freeze.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                UserBaseSrvOuterClass$GetUserInfoLoginReq other = (UserBaseSrvOuterClass$GetUserInfoLoginReq) arg1;
                // With no fields, a visit changes nothing and returns this.
                GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            // Every tag is unknown here and is skipped. Tag 0, or an end-group tag
                            // that skipField refuses, ends the loop.
                            if (tag != 0 && input.skipField(tag)) {
                                continue;
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // The empty message is attached to the error for the caller.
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
                    synchronized (UserBaseSrvOuterClass$GetUserInfoLoginReq.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Parsing and GET_DEFAULT_INSTANCE both end here; a parse leaves nothing to store.
        return DEFAULT_INSTANCE;
    }

    @Override
    public int getSerializedSize() {
        // The size is always 0. It is still cached in memoizedSerializedSize so that it follows the same pattern as the
        // other messages.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        this.memoizedSerializedSize = 0;
        return 0;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
    }

    /**
     * Private constructor only; the base builder starts from DEFAULT_INSTANCE.
     */
    public static final class Builder
            extends GeneratedMessageLite.Builder<UserBaseSrvOuterClass$GetUserInfoLoginReq, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(UserBaseSrvOuterClass$GetUserInfoLoginReq.DEFAULT_INSTANCE);
        }
    }
}
