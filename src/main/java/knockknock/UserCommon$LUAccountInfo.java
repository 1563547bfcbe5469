/*
 * Holds one login account as three proto3 fields (an unsigned 64-bit id, a login-type enum number
 * and a UTF-8 account string) and converts them to and from the protobuf wire format.
 * getSerializedSize and writeTo walk the fields in field-number order and skip any field at its
 * default, so an all-default message encodes to zero bytes. dynamicMethod is the single entry
 * point the lite runtime calls for construction, merging, stream parsing and parser lookup. A
 * shared, frozen DEFAULT_INSTANCE built in the static block seeds builders and the lazily created
 * PARSER.
 */
package knockknock;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.lu.internal.protocol.LoginType;

import java.io.IOException;

/**
 * Protobuf type {@code UserCommon.LUAccountInfo}
 */
public final class UserCommon$LUAccountInfo extends
        com.google.protobuf.GeneratedMessageLite<
                UserCommon$LUAccountInfo, UserCommon$LUAccountInfo.LUAccountInfoBuilder> implements
        MessageLiteOrBuilder {
    /**
     * Starts account_ at the empty string rather than null, because every size, write and merge
     * path calls account_.isEmpty() without a null check.
     */
    private UserCommon$LUAccountInfo() {
        account_ = "";
    }
    /**
     * Raw enum number as read off the wire, so a number LoginType does not define is still kept
     * here and written back unchanged.
     */
    private int loginType_;

    private long luUid_;

    private java.lang.String account_;
    /**
     * @return The account.
     */
    public java.lang.String getAccount() {
        return account_;
    }

    @Override
    public int getSerializedSize() {
        // Returns the size cached by an earlier call, where -1 means not yet computed. writeTo
        // must test the same conditions as this method, because a parent writing this message as a
        // nested field uses this size as its length prefix.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (luUid_ != 0L) {
            // Field 1 costs one tag byte plus the varint length of the value; for luUid_ = 300
            // that is 1 + 2 = 3 bytes.
            size += CodedOutputStream.computeUInt64Size(1, luUid_);
        }
        if (loginType_ != LoginType.UNKNOWN_TYPE.getValue()) {
            // Skipped only when equal to the number of LoginType.UNKNOWN_TYPE; a negative number
            // is encoded as a ten-byte varint.
            size += CodedOutputStream.computeEnumSize(2, loginType_);
        }
        if (!account_.isEmpty()) {
            // Tag byte, length prefix and UTF-8 bytes: an account of "abc" takes 1 + 1 + 3 = 5
            // bytes.
            size += CodedOutputStream.computeStringSize(3, getAccount());
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (luUid_ != 0L) {
            output.writeUInt64(1, luUid_);
        }
        if (loginType_ != LoginType.UNKNOWN_TYPE.getValue()) {
            output.writeEnum(2, loginType_);
        }
        if (!account_.isEmpty()) {
            output.writeString(3, getAccount());
        }
    }

    /**
     * Protobuf type {@code UserCommon.LUAccountInfo}
     */
    public static final class LUAccountInfoBuilder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    UserCommon$LUAccountInfo, UserCommon$LUAccountInfo.LUAccountInfoBuilder> implements
            MessageLiteOrBuilder {
        private LUAccountInfoBuilder() {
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
                return new UserCommon$LUAccountInfo();
            }
            case IS_INITIALIZED: {
                // a non-null result means the message is initialized
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new UserCommon$LUAccountInfo.LUAccountInfoBuilder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                UserCommon$LUAccountInfo other = (UserCommon$LUAccountInfo) arg1;
                // Each call passes whether this side and the other side hold a non-default value;
                // under the merge visitor a non-zero id in other replaces this one and a zero
                // leaves it in place.
                luUid_ = visitor.visitLong(luUid_ != 0L, luUid_,
                        other.luUid_ != 0L, other.luUid_);
                loginType_ = visitor.visitInt(loginType_ != 0, loginType_,
                        other.loginType_ != 0, other.loginType_);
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
                // Reads tag after tag until readTag returns 0 at end of input or skipField reports
                // an end-group tag; a field that appears twice keeps its last value.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // A tag is the field number shifted left three bits plus the wire
                            // type: 8 is field 1 varint, 16 is field 2 varint, 26 is field 3
                            // length-delimited.
                            if (tag == 8) {
                                luUid_ = input.readUInt64();
                                continue;
                            }
                            if (tag == 16) {
                                loginType_ = input.readEnum();
                                continue;
                            }
                            if (tag == 26) {
                                // Throws InvalidProtocolBufferException when the bytes are not
                                // valid UTF-8, which the catch below wraps.
                                account_ = input.readStringRequireUtf8();
                                continue;
                            }
                            // Fields with any other tag are read past and dropped, so extra fields
                            // in the input do not stop parsing.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches this partly filled message to the exception; the
                        // RuntimeException wrapper is needed because dynamicMethod declares no
                        // checked exceptions.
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
                // Double-checked locking on the volatile PARSER: the first caller creates the
                // parser under the class lock and later callers read it without locking.
                Parser<UserCommon$LUAccountInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (UserCommon$LUAccountInfo.class) {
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
        // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE break out of the switch and reach this
        // return.
        return DEFAULT_INSTANCE;
    }


    private static final UserCommon$LUAccountInfo DEFAULT_INSTANCE;
    static {
        // DEFAULT_INSTANCE is assigned before makeImmutable so the shared instance already exists
        // for builders, which start from it.
        UserCommon$LUAccountInfo defaultInstance = new UserCommon$LUAccountInfo();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static UserCommon$LUAccountInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UserCommon$LUAccountInfo> PARSER;


}
