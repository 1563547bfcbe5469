/*
 * Carries a single request-type field, stored as a raw EnumGCLogRequestType number, and converts
 * it to and from the protobuf wire format through dynamicMethod. Because 0, UUID_TYPE, is the
 * default, a UUID_TYPE request serializes to zero bytes and a UID_TYPE request to two. One
 * immutable default instance backs the builder and the lazily created parser.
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
 * Lite protobuf request for fetching GC log info.
 */
public  final class Gclogsrv$GetGCLogInfoReq extends
        GeneratedMessageLite<
                Gclogsrv$GetGCLogInfoReq, Gclogsrv$GetGCLogInfoReq.Builder> implements
        MessageLiteOrBuilder {
    private Gclogsrv$GetGCLogInfoReq() {
    }
    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Gclogsrv$GetGCLogInfoReq();
            }
            case IS_INITIALIZED: {
                // The result is never null, which the runtime reads as initialized; nothing is
                // checked.
                return Gclogsrv$GetGCLogInfoReq.DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // The only field is an int, so there is nothing to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Gclogsrv$GetGCLogInfoReq other = (Gclogsrv$GetGCLogInfoReq) arg1;
                // A merge takes other's request type when it is non-zero; a zero in other leaves
                // this value unchanged.
                requestType_ = visitor.visitInt(requestType_ != 0, requestType_,
                        other.requestType_ != 0, other.requestType_);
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
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 as a varint. The number is stored as read, so a
                            // value other than 0 or 1 is kept and written back.
                            case 8: {
                                int rawValue = input.readEnum();

                                requestType_ = rawValue;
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
                    // The unchecked exception carries this instance, with whatever was read before
                    // the error.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    // Other I/O errors are turned into InvalidProtocolBufferException first, so
                    // callers see one exception type.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // A completed parse falls through to here, returning DEFAULT_INSTANCE while the value
            // read sits in this instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile field creates the parser once and
                // publishes it to all threads.
                if (PARSER == null) {
                    synchronized (Gclogsrv$GetGCLogInfoReq.class) {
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


    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // UUID_TYPE is number 0, so it is left off; UID_TYPE writes tag 8, then 1.
        if (requestType_ != Gclogsrv$EnumGCLogRequestType.UUID_TYPE.getNumber()) {
            output.writeEnum(1, requestType_);
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // A value other than -1 is returned without recomputing. The result is stored back in memoizedSerializedSize
        // below.
        if (size != -1) return size;

        size = 0;
        // Same condition as writeTo: 0 bytes for UUID_TYPE and 2 for UID_TYPE. A negative raw
        // number costs 11, since enums are encoded like int32 and negatives take a ten-byte
        // varint.
        if (requestType_ != Gclogsrv$EnumGCLogRequestType.UUID_TYPE.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(1, requestType_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Gclogsrv$GetGCLogInfoReq, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

    }

    private int requestType_;

    private static final Gclogsrv$GetGCLogInfoReq DEFAULT_INSTANCE;

    static {
        // Created and frozen before any builder or parser, both of which are built from it.
        DEFAULT_INSTANCE = new Gclogsrv$GetGCLogInfoReq();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<Gclogsrv$GetGCLogInfoReq> PARSER;
}
