/*
 * Carries a result code and a text message and converts them to and from the protobuf wire format
 * through dynamicMethod. Parsing fills a fresh instance from tags 8 and 18, and a merge visit
 * takes each non-default field of another instance. writeTo and getSerializedSize both leave out a
 * zero code and an empty message, so a response with neither set serializes to zero bytes.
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
 * Lite protobuf response carrying a result code and a message.
 */
public  final class Gclogsrv$SetGCLogInfoRsp extends
        GeneratedMessageLite<
                Gclogsrv$SetGCLogInfoRsp, Gclogsrv$SetGCLogInfoRsp.Builder> implements
        MessageLiteOrBuilder {
    /**
     * msg_ must start non-null because the write, size and visit code call isEmpty() on it.
     */
    private Gclogsrv$SetGCLogInfoRsp() {
        msg_ = "";
    }
    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Gclogsrv$SetGCLogInfoRsp();
            }
            case IS_INITIALIZED: {
                // The result is never null, which the runtime reads as initialized.
                return Gclogsrv$SetGCLogInfoRsp.DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // An int and an immutable String leave nothing to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Gclogsrv$SetGCLogInfoRsp other = (Gclogsrv$SetGCLogInfoRsp) arg1;
                // On a merge a set field of other wins: merging ret_ 0 with other.ret_ -1 gives
                // -1, while an empty other.msg_ keeps this msg_.
                ret_ = visitor.visitInt(ret_ != 0, ret_,
                        other.ret_ != 0, other.ret_);
                msg_ = visitor.visitString(
                        !msg_.isEmpty(), msg_,
                        !other.msg_.isEmpty(), other.msg_);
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
                            // Tag 8 is field 1 as a varint, read as int32, so negative codes are
                            // kept.
                            case 8: {

                                ret_ = input.readInt32();
                                break;
                            }
                            // Tag 18 is field 2, length-delimited; text that is not valid UTF-8
                            // ends parsing with an exception.
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                msg_ = s;
                                break;
                            }
                            default: {
                                // Unknown fields are dropped; a false result, on an end-group tag,
                                // stops reading.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The unchecked exception carries this partly filled response.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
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
                // Builds the parser once under the class lock; the volatile field makes it visible
                // to other threads fully built.
                if (PARSER == null) {
                    synchronized (Gclogsrv$SetGCLogInfoRsp.class) {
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


    public String getMsg() {
        return msg_;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // ret_ 2 with msg_ "ok" writes 6 bytes: tag 8, value 2, tag 18, length 2, then the two
        // characters.
        if (ret_ != 0) {
            output.writeInt32(1, ret_);
        }
        if (!msg_.isEmpty()) {
            output.writeString(2, getMsg());
        }
    }

    @Override
    public int getSerializedSize() {
        // A value other than -1 is returned without summing again. The sum is stored in memoizedSerializedSize below.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Same conditions as writeTo; a negative ret_ costs 11 bytes, one tag byte and a ten-byte
        // varint.
        if (ret_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(1, ret_);
        }
        if (!msg_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getMsg());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Gclogsrv$SetGCLogInfoRsp, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

    }

    /**
     * Result code; 0 is the default and is not written.
     */
    private int ret_;

    private String msg_;

    private static final Gclogsrv$SetGCLogInfoRsp DEFAULT_INSTANCE;

    static {
        // Created and frozen before any builder or parser, both of which start from it.
        DEFAULT_INSTANCE = new Gclogsrv$SetGCLogInfoRsp();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<Gclogsrv$SetGCLogInfoRsp> PARSER;
}
