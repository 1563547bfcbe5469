/*
 * Records one operation on a user: a time, an operation type number, the id of whoever performed
 * it, a free-text remark and a string-to-string map of extra values, as protobuf fields 1 to 5.
 * Scalars and the remark are skipped at their defaults and each map entry becomes its own field-5
 * record, so the size and write code must iterate the same entries the same way. The extras map
 * starts as the shared empty map field, is copied on the first parsed or merged entry and is
 * frozen by MAKE_IMMUTABLE. dynamicMethod dispatches the runtime's requests, with DEFAULT_INSTANCE
 * and PARSER shared per class.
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
import java.util.Map;

/**
 * <pre>
 * 用户操作日志
 * </pre>
 *
 * Protobuf type {@code UserCommon.UserOperMsg}
 */
public final class UserCommon$UserOperMsg extends
        com.google.protobuf.GeneratedMessageLite<
                UserCommon$UserOperMsg, UserCommon$UserOperMsg.UserOperMsgBuilder> implements
        MessageLiteOrBuilder {
    /**
     * emptyMapField is shared and immutable, so parsing and merging copy it before inserting;
     * remark_ starts empty so isEmpty() never meets null.
     */
    private UserCommon$UserOperMsg() {
        extras_ = com.google.protobuf.MapFieldLite.emptyMapField();
        remark_ = "";
    }
    private int bitField0_;
    /**
     * Written as uint64, so a negative long costs ten varint bytes.
     */
    private long timestamp_;

    /**
     * Raw UserOperType number; values that UserOperType.forNumber maps to null are kept and
     * written back.
     */
    private int operType_;

    /**
     * Written as signed int64, unlike the uint64 timestamp; for non-negative values the bytes are
     * identical.
     */
    private long operatorUid_;

    private java.lang.String remark_;
    /**
     * @return The remark.
     */
    public java.lang.String getRemark() {
        return remark_;
    }

    /**
     * Entry layout: string key and string value, both defaulting to the empty string.
     */
    private static final class ExtrasMapDefinition {
        static final com.google.protobuf.MapEntryLite<
                java.lang.String, java.lang.String> entryDefinition =
                com.google.protobuf.MapEntryLite.
                        <java.lang.String, java.lang.String>newDefaultInstance(
                                com.google.protobuf.WireFormat.FieldType.STRING,
                                "",
                                com.google.protobuf.WireFormat.FieldType.STRING,
                                "");
    }
    private com.google.protobuf.MapFieldLite<
            java.lang.String, java.lang.String> extras_;
    private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
    getExtras() {
        return extras_;
    }

    @Override
    public int getSerializedSize() {
        // Cached size, -1 when unset; an enclosing message writes it as a length prefix, so it
        // must match writeTo.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (timestamp_ != 0L) {
            size += CodedOutputStream.computeUInt64Size(1, timestamp_);
        }
        if (operType_ != UserCommon$UserOperType.UserOperTypeUnknown.getNumber()) {
            size += CodedOutputStream.computeEnumSize(2, operType_);
        }
        if (operatorUid_ != 0L) {
            // An operator id of 42 fits one varint byte, so the field adds 2 bytes.
            size += CodedOutputStream.computeInt64Size(3, operatorUid_);
        }
        if (!remark_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getRemark());
        }
        for (Map.Entry<java.lang.String, java.lang.String> entry : getExtras().entrySet()) {
            // Each entry adds its own tag and length prefix around an entry message; an empty map
            // adds nothing.
            size += ExtrasMapDefinition.entryDefinition.computeMessageSize(5, entry.getKey(), entry.getValue());
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (timestamp_ != 0L) {
            output.writeUInt64(1, timestamp_);
        }
        if (operType_ != UserCommon$UserOperType.UserOperTypeUnknown.getNumber()) {
            output.writeEnum(2, operType_);
        }
        if (operatorUid_ != 0L) {
            output.writeInt64(3, operatorUid_);
        }
        if (!remark_.isEmpty()) {
            output.writeString(4, getRemark());
        }
        for (Map.Entry<java.lang.String, java.lang.String> entry : getExtras().entrySet()) {
            // Entries go out in the map's iteration order, one field-5 record each, mirroring the
            // size loop above.
            ExtrasMapDefinition.entryDefinition.serializeTo(output, 5, entry.getKey(), entry.getValue());
        }
    }

    /**
     * <pre>
     * 用户操作日志
     * </pre>
     *
     * Protobuf type {@code UserCommon.UserOperMsg}
     */
    public static final class UserOperMsgBuilder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    UserCommon$UserOperMsg, UserCommon$UserOperMsg.UserOperMsgBuilder> implements
            MessageLiteOrBuilder {
        private UserOperMsgBuilder() {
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
                return new UserCommon$UserOperMsg();
            }
            case IS_INITIALIZED: {
                // a non-null result means the message is initialized
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the map so a built message cannot be altered through it; the parser
                // checks isMutable and copies first.
                extras_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new UserCommon$UserOperMsg.UserOperMsgBuilder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                UserCommon$UserOperMsg other = (UserCommon$UserOperMsg) arg1;
                timestamp_ = visitor.visitLong(timestamp_ != 0L, timestamp_,
                        other.timestamp_ != 0L, other.timestamp_);
                operType_ = visitor.visitInt(operType_ != 0, operType_,
                        other.operType_ != 0, other.operType_);
                operatorUid_ = visitor.visitLong(operatorUid_ != 0L, operatorUid_,
                        other.operatorUid_ != 0L, other.operatorUid_);
                remark_ = visitor.visitString(!remark_.isEmpty(), remark_,
                        !other.remark_.isEmpty(), other.remark_);
                // With the merge visitor, other's entries are added to a mutable copy of this map,
                // replacing values under equal keys.
                extras_ = visitor.visitMap(extras_, other.getExtras());
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    bitField0_ |= other.bitField0_;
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
                            // Tags 8, 16 and 24 are varint fields 1 to 3, and 34 and 42 are
                            // length-delimited fields 4 and 5.
                            if (tag == 8) {
                                timestamp_ = input.readUInt64();
                                continue;
                            }
                            if (tag == 16) {
                                operType_ = input.readEnum();
                                continue;
                            }
                            if (tag == 24) {
                                operatorUid_ = input.readInt64();
                                continue;
                            }
                            if (tag == 34) {
                                // Invalid UTF-8 raises InvalidProtocolBufferException, wrapped by
                                // the catch below.
                                remark_ = input.readStringRequireUtf8();
                                continue;
                            }
                            if (tag == 42) {
                                // Copies the shared or frozen map before the first insert; later
                                // entries reuse the now mutable copy.
                                if (!extras_.isMutable()) {
                                    extras_ = extras_.mutableCopy();
                                }
                                // Reads one entry and puts it into the map; an entry whose key was
                                // already seen replaces the earlier value, so keys "a"→"1" then
                                // "a"→"2" leave "a"→"2".
                                ExtrasMapDefinition.entryDefinition.parseInto(extras_, input, extensionRegistry);
                                continue;
                            }
                            // Unknown fields are skipped and discarded; false means an end-group
                            // tag and ends the loop.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partial message and wraps it, because dynamicMethod
                        // declares no checked exceptions.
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
                // The first caller builds the parser under the class lock; later callers read it
                // through the volatile field.
                Parser<UserCommon$UserOperMsg> parser = PARSER;
                if (parser == null) {
                    synchronized (UserCommon$UserOperMsg.class) {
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
        // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE break to this return.
        return DEFAULT_INSTANCE;
    }


    private static final UserCommon$UserOperMsg DEFAULT_INSTANCE;
    static {
        // Set before makeImmutable, which also freezes the empty extras map, so builders starting
        // from DEFAULT_INSTANCE find it ready.
        UserCommon$UserOperMsg defaultInstance = new UserCommon$UserOperMsg();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    private static volatile Parser<UserCommon$UserOperMsg> PARSER;


}
