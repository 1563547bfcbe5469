/*
 * Carries five fields describing a GC log and converts them to and from the protobuf wire format
 * through dynamicMethod. Parsing fills a new instance tag by tag, and a merge visit copies each
 * non-default field of another instance. writeTo and getSerializedSize share the same
 * skip-if-zero-or-empty rules, so the measured size matches the written bytes. One immutable
 * default instance backs the builder and the lazily created parser.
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
 * Lite protobuf request for storing GC log info.
 */
public  final class Gclogsrv$SetGCLogInfoReq extends
        GeneratedMessageLite<
                Gclogsrv$SetGCLogInfoReq, Gclogsrv$SetGCLogInfoReq.Builder> implements
        MessageLiteOrBuilder {
    /**
     * Both strings start empty rather than null, because the write, size and visit code call
     * isEmpty() on them with no null check.
     */
    private Gclogsrv$SetGCLogInfoReq() {
        uuid_ = "";
        logPath_ = "";
    }
    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Gclogsrv$SetGCLogInfoReq();
            }
            case IS_INITIALIZED: {
                // The result is never null, which the runtime reads as initialized; no field is
                // checked.
                return Gclogsrv$SetGCLogInfoReq.DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // All fields are primitives or immutable Strings, so there is nothing to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Gclogsrv$SetGCLogInfoReq other = (Gclogsrv$SetGCLogInfoReq) arg1;
                // On a merge each field of other replaces this one only when set. Merging
                // timestamp 0 and level 2 with other's timestamp 1000 and level 0 gives timestamp
                // 1000 and level 2.
                requestType_ = visitor.visitInt(requestType_ != 0, requestType_,
                        other.requestType_ != 0, other.requestType_);
                uuid_ = visitor.visitString(
                        !uuid_.isEmpty(), uuid_,
                        !other.uuid_.isEmpty(), other.uuid_);
                logPath_ = visitor.visitString(
                        !logPath_.isEmpty(), logPath_,
                        !other.logPath_.isEmpty(), other.logPath_);
                timestamp_ = visitor.visitLong(timestamp_ != 0L, timestamp_,
                        other.timestamp_ != 0L, other.timestamp_);
                level_ = visitor.visitInt(level_ != 0, level_,
                        other.level_ != 0, other.level_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at end of input, which ends the loop; each tag is the
                        // field number times 8 plus the wire type.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 as a varint. The enum number is stored raw, so a
                            // value other than 0 or 1 survives and is written back.
                            case 8: {
                                int rawValue = input.readEnum();

                                requestType_ = rawValue;
                                break;
                            }
                            // Tags 18 and 26 are fields 2 and 3, length-delimited.
                            // readStringRequireUtf8 rejects bytes that are not valid UTF-8, which
                            // ends parsing through the exception path.
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                uuid_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                logPath_ = s;
                                break;
                            }
                            // Tag 32 is field 4 as a varint, read as a signed 64-bit value.
                            case 32: {

                                timestamp_ = input.readInt64();
                                break;
                            }
                            // Tag 40 is field 5 as a varint, read as int32.
                            case 40: {

                                level_ = input.readInt32();
                                break;
                            }
                            default: {
                                // Unknown fields are dropped; skipField returns false on an
                                // end-group tag, which stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The unchecked exception carries this partly filled request, so fields read
                    // before the error stay reachable.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    // Other I/O errors are turned into InvalidProtocolBufferException with the
                    // same message first.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // A completed parse falls through to here and returns DEFAULT_INSTANCE; the decoded
            // fields are in this instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile field builds the parser once and
                // publishes it safely to other threads.
                if (PARSER == null) {
                    synchronized (Gclogsrv$SetGCLogInfoReq.class) {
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

    public String getLogPath() {
        return logPath_;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // UUID_TYPE is number 0 and is left off, as is every zero or empty field below. A request
        // whose only set field is level 3 writes two bytes: tag 40, then 3.
        if (requestType_ != Gclogsrv$EnumGCLogRequestType.UUID_TYPE.getNumber()) {
            output.writeEnum(1, requestType_);
        }
        if (!uuid_.isEmpty()) {
            output.writeString(2, getUuid());
        }
        if (!logPath_.isEmpty()) {
            output.writeString(3, getLogPath());
        }
        if (timestamp_ != 0L) {
            output.writeInt64(4, timestamp_);
        }
        if (level_ != 0) {
            output.writeInt32(5, level_);
        }
    }

    @Override
    public int getSerializedSize() {
        // A value other than -1 is returned as is. Otherwise the total is computed with the same
        // conditions as writeTo and stored in memoizedSerializedSize.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Each term uses the same condition as writeTo, so the total equals the bytes written.
        size = 0;
        if (requestType_ != Gclogsrv$EnumGCLogRequestType.UUID_TYPE.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(1, requestType_);
        }
        if (!uuid_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getUuid());
        }
        if (!logPath_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getLogPath());
        }
        // A varint holds 7 bits per byte, so a timestamp of 1000 (10 bits) adds 3: one tag byte
        // and two value bytes.
        if (timestamp_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(4, timestamp_);
        }
        // A negative level costs 11 bytes: a tag byte plus a ten-byte varint.
        if (level_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(5, level_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Gclogsrv$SetGCLogInfoReq, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

    }

    /**
     * Raw EnumGCLogRequestType number; 0 is UUID_TYPE and is not written.
     */
    private int requestType_;

    private String uuid_;

    private String logPath_;

    private long timestamp_;

    /**
     * Zero is treated as unset and is not written.
     */
    private int level_;

    private static final Gclogsrv$SetGCLogInfoReq DEFAULT_INSTANCE;

    static {
        // Created and frozen before any builder or parser, both of which start from it.
        DEFAULT_INSTANCE = new Gclogsrv$SetGCLogInfoReq();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<Gclogsrv$SetGCLogInfoReq> PARSER;
}
