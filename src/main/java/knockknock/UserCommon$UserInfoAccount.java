/*
 * Wraps a single UTF-8 account string as field 1 of a protobuf lite message and encodes, decodes
 * and merges it. The empty string is both the initial value and the wire default, so an empty
 * account produces zero bytes and reads back empty. dynamicMethod dispatches the runtime's
 * requests, and the frozen DEFAULT_INSTANCE from the static block backs builders and the parser,
 * which parser() exposes through getParserForType.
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

/**
 * Protobuf type {@code UserCommon.UserInfoAccount}
 */
public final class UserCommon$UserInfoAccount extends
        com.google.protobuf.GeneratedMessageLite<
                UserCommon$UserInfoAccount, UserCommon$UserInfoAccount.UserInfoAccountBuilder> implements
        MessageLiteOrBuilder {
    /**
     * account_ is never null: the merge, size and write paths all call account_.isEmpty()
     * directly.
     */
    private UserCommon$UserInfoAccount() {
        account_ = "";
    }
    private java.lang.String account_;
    /**
     * @return The account.
     */
    public java.lang.String getAccount() {
        return account_;
    }

    @Override
    public int getSerializedSize() {
        // Reuses the size cached in memoizedSerializedSize, -1 meaning not yet computed; it must
        // agree with what writeTo emits, since an enclosing message writes it as a length prefix.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!account_.isEmpty()) {
            // For a 10-character ASCII account this adds 1 tag byte + 1 length byte + 10 data
            // bytes = 12.
            size += CodedOutputStream.computeStringSize(1, getAccount());
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Same emptiness test as the size calculation, so the byte count and the bytes written
        // stay in step.
        if (!account_.isEmpty()) {
            output.writeString(1, getAccount());
        }
    }

    /**
     * Protobuf type {@code UserCommon.UserInfoAccount}
     */
    public static final class UserInfoAccountBuilder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    UserCommon$UserInfoAccount, UserCommon$UserInfoAccount.UserInfoAccountBuilder> implements
            MessageLiteOrBuilder {
        private UserInfoAccountBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UserCommon$UserInfoAccount();
            }
            case IS_INITIALIZED: {
                // a non-null result means the message is initialized
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new UserCommon$UserInfoAccount.UserInfoAccountBuilder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                UserCommon$UserInfoAccount other = (UserCommon$UserInfoAccount) arg1;
                // Under the merge visitor an empty account in other keeps the current value and a
                // non-empty one replaces it.
                account_ = visitor.visitString(!account_.isEmpty(), account_,
                        !other.account_.isEmpty(), other.account_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    // no presence bits to merge
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // 10 is field 1 with wire type 2 (1 << 3 | 2); a repeated field 1
                            // overwrites the earlier value, and invalid UTF-8 raises
                            // InvalidProtocolBufferException.
                            if (tag == 10) {
                                account_ = input.readStringRequireUtf8();
                                continue;
                            }
                            // Any other field is skipped and lost; a false result means an
                            // end-group tag, which ends the loop.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // The partly parsed message travels inside the exception, wrapped because
                        // dynamicMethod cannot throw checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE: {
                break;
            }
            case GET_PARSER: {
                // The volatile read plus second check under the class lock makes every caller
                // share one parser, created on first use.
                Parser<UserCommon$UserInfoAccount> parser = PARSER;
                if (parser == null) {
                    synchronized (UserCommon$UserInfoAccount.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw new UnsupportedOperationException();
        }
        // Reached by MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE, which break out of the switch.
        return DEFAULT_INSTANCE;
    }


    private static final UserCommon$UserInfoAccount DEFAULT_INSTANCE;
    static {
        // The instance is published before being frozen so the builder constructor, which starts
        // from DEFAULT_INSTANCE, finds it set.
        UserCommon$UserInfoAccount defaultInstance = new UserCommon$UserInfoAccount();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static UserCommon$UserInfoAccount getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UserCommon$UserInfoAccount> PARSER;

    public static Parser<UserCommon$UserInfoAccount> parser() {
        // Goes through GET_PARSER on the default instance, so it returns the same lazily created
        // parser as every other caller.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
