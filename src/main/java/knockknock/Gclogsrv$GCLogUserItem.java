/*
 * Holds one GC log record of ten fields and converts it to and from the protobuf wire format. The
 * lite runtime drives it through dynamicMethod: parsing fills a fresh mutable instance tag by tag,
 * and a merge visit copies the set fields of another instance. writeTo and getSerializedSize emit
 * or measure only fields that differ from zero or empty. One immutable default instance backs the
 * builder and the lazily created parser, and the list and response messages also use that parser
 * to read nested items.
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
 * Lite protobuf message describing one GC log entry.
 */
public  final class Gclogsrv$GCLogUserItem extends
        GeneratedMessageLite<
                Gclogsrv$GCLogUserItem, Gclogsrv$GCLogUserItem.Builder> implements
        MessageLiteOrBuilder {
    /**
     * Every string starts empty rather than null, because writeTo, getSerializedSize and the visit
     * code call isEmpty() on these fields with no null check.
     */
    private Gclogsrv$GCLogUserItem() {
        uuid_ = "";
        userName_ = "";
        deviceId_ = "";
        gcLogPath_ = "";
        logFileName_ = "";
        remark_ = "";
    }
    /**
     * Entry point the lite runtime calls for its per-type operations. Each handled MethodToInvoke
     * case returns the object that operation expects, and any other value ends in
     * UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Gclogsrv$GCLogUserItem();
            }
            // The result is never null, which the runtime reads as initialized; no field is
            // checked here.
            case IS_INITIALIZED: {
                return Gclogsrv$GCLogUserItem.DEFAULT_INSTANCE;
            }
            // All fields are primitives or immutable Strings, so there is nothing to freeze.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Each visit call is told whether this and other hold a non-default value. On a merge
            // a set value in other wins: merging uid 0 with other.uid 42 gives 42, while an empty
            // other.uuid leaves this uuid as it is.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Gclogsrv$GCLogUserItem other = (Gclogsrv$GCLogUserItem) arg1;
                uid_ = visitor.visitLong(uid_ != 0L, uid_,
                        other.uid_ != 0L, other.uid_);
                uuid_ = visitor.visitString(
                        !uuid_.isEmpty(), uuid_,
                        !other.uuid_.isEmpty(), other.uuid_);
                userName_ = visitor.visitString(
                        !userName_.isEmpty(), userName_,
                        !other.userName_.isEmpty(), other.userName_);
                status_ = visitor.visitInt(status_ != 0, status_,
                        other.status_ != 0, other.status_);
                deviceId_ = visitor.visitString(
                        !deviceId_.isEmpty(), deviceId_,
                        !other.deviceId_.isEmpty(), other.deviceId_);
                gcLogPath_ = visitor.visitString(
                        !gcLogPath_.isEmpty(), gcLogPath_,
                        !other.gcLogPath_.isEmpty(), other.gcLogPath_);
                logFileName_ = visitor.visitString(
                        !logFileName_.isEmpty(), logFileName_,
                        !other.logFileName_.isEmpty(), other.logFileName_);
                timestamp_ = visitor.visitLong(timestamp_ != 0L, timestamp_,
                        other.timestamp_ != 0L, other.timestamp_);
                requestType_ = visitor.visitInt(requestType_ != 0, requestType_,
                        other.requestType_ != 0, other.requestType_);
                remark_ = visitor.visitString(
                        !remark_.isEmpty(), remark_,
                        !other.remark_.isEmpty(), other.remark_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                }
                return this;
            }
            // Reads tags until end of input, where readTag returns 0. A tag is the field number
            // times 8 plus the wire type, so 8 is field 1 as a varint, 18 is field 2
            // length-delimited, and 82 is field 10 length-delimited. A field that appears twice
            // keeps the later value.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {

                                uid_ = input.readInt64();
                                break;
                            }
                            case 18: {
                                // readStringRequireUtf8 rejects bytes that are not valid UTF-8,
                                // which ends the parse through the exception path below.
                                String s = input.readStringRequireUtf8();

                                uuid_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                userName_ = s;
                                break;
                            }
                            case 32: {
                                // The raw number is kept without checking it against
                                // EnumGCLogStatus, so a value such as 7 survives the parse and is
                                // written back unchanged.
                                int rawValue = input.readEnum();

                                status_ = rawValue;
                                break;
                            }
                            case 42: {
                                String s = input.readStringRequireUtf8();

                                deviceId_ = s;
                                break;
                            }
                            case 50: {
                                String s = input.readStringRequireUtf8();

                                gcLogPath_ = s;
                                break;
                            }
                            case 58: {
                                String s = input.readStringRequireUtf8();

                                logFileName_ = s;
                                break;
                            }
                            case 64: {

                                timestamp_ = input.readInt64();
                                break;
                            }
                            case 72: {
                                int rawValue = input.readEnum();

                                requestType_ = rawValue;
                                break;
                            }
                            case 82: {
                                String s = input.readStringRequireUtf8();

                                remark_ = s;
                                break;
                            }
                            // Unknown fields are skipped and not stored, so they are gone when
                            // this item is written again; skipField returns false on an end-group
                            // tag, which also ends the loop.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The parse error leaves as an unchecked exception that carries this partly
                    // filled instance, so fields read before the failure stay reachable.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    // Other I/O errors are first turned into an InvalidProtocolBufferException
                    // with the same message, so callers see one exception type.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // A completed parse has no return of its own and falls through to this case, so it
            // returns DEFAULT_INSTANCE while the decoded values sit in this instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // Double-checked locking builds the parser once. PARSER is volatile so that a thread
            // that sees it non-null also sees it fully built.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (Gclogsrv$GCLogUserItem.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    public String getUuid() {
        return uuid_;
    }

    public String getUserName() {
        return userName_;
    }

    public String getDeviceId() {
        return deviceId_;
    }

    public String getGcLogPath() {
        return gcLogPath_;
    }

    public String getLogFileName() {
        return logFileName_;
    }

    public String getRemark() {
        return remark_;
    }

    /**
     * Fields go out in ascending field-number order and only when not zero or empty. An item whose
     * only set field is uid 5 writes two bytes: tag 8, then varint 5.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (uid_ != 0L) {
            output.writeInt64(1, uid_);
        }
        if (!uuid_.isEmpty()) {
            output.writeString(2, getUuid());
        }
        if (!userName_.isEmpty()) {
            output.writeString(3, getUserName());
        }
        if (status_ != Gclogsrv$EnumGCLogStatus.DEFAULT_STATUS.getNumber()) {
            output.writeEnum(4, status_);
        }
        if (!deviceId_.isEmpty()) {
            output.writeString(5, getDeviceId());
        }
        if (!gcLogPath_.isEmpty()) {
            output.writeString(6, getGcLogPath());
        }
        if (!logFileName_.isEmpty()) {
            output.writeString(7, getLogFileName());
        }
        if (timestamp_ != 0L) {
            output.writeInt64(8, timestamp_);
        }
        if (requestType_ != Gclogsrv$EnumGCLogRequestType.UUID_TYPE.getNumber()) {
            output.writeEnum(9, requestType_);
        }
        if (!remark_.isEmpty()) {
            output.writeString(10, getRemark());
        }
    }

    /**
     * Each term uses the same condition as writeTo, so the total equals the bytes written. A uuid
     * of "abc" adds 5: one tag byte, one length byte and three data bytes.
     */
    @Override
    public int getSerializedSize() {
        // A value other than -1 is returned without summing again. The total is stored back in memoizedSerializedSize
        // at the end.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // An int64 varint takes up to ten bytes, so a negative uid costs 11 bytes with its tag.
        if (uid_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(1, uid_);
        }
        if (!uuid_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getUuid());
        }
        if (!userName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getUserName());
        }
        if (status_ != Gclogsrv$EnumGCLogStatus.DEFAULT_STATUS.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(4, status_);
        }
        if (!deviceId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getDeviceId());
        }
        if (!gcLogPath_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, getGcLogPath());
        }
        if (!logFileName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(7, getLogFileName());
        }
        if (timestamp_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(8, timestamp_);
        }
        if (requestType_ != Gclogsrv$EnumGCLogRequestType.UUID_TYPE.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(9, requestType_);
        }
        if (!remark_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(10, getRemark());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Used by the list and response messages to read each nested item.
     */
    public static Parser<Gclogsrv$GCLogUserItem> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Gclogsrv$GCLogUserItem, Builder> implements
            MessageLiteOrBuilder {
        /**
         * The superclass uses DEFAULT_INSTANCE as the message the builder starts from.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

    }

    private long uid_;

    private String uuid_;

    private String userName_;

    /**
     * Raw EnumGCLogStatus number; 0, DEFAULT_STATUS, is left off the wire.
     */
    private int status_;

    private String deviceId_;

    private String gcLogPath_;

    private String logFileName_;

    private long timestamp_;

    /**
     * Raw EnumGCLogRequestType number; 0, UUID_TYPE, is left off the wire.
     */
    private int requestType_;

    private String remark_;

    /**
     * Shared immutable instance with every number zero and every string empty.
     */
    private static final Gclogsrv$GCLogUserItem DEFAULT_INSTANCE;

    static {
        // Must exist before any builder or parser is made, because both are built from it.
        DEFAULT_INSTANCE = new Gclogsrv$GCLogUserItem();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<Gclogsrv$GCLogUserItem> PARSER;
}
