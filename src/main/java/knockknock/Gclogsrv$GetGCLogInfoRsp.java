/*
 * Carries a result code, a text message and a repeated list of GC log items, and converts them to
 * and from the protobuf wire format through dynamicMethod. Items are parsed one by one with the
 * item class's parser into a list that is copied before the first add and frozen when the message
 * becomes immutable. writeTo and getSerializedSize apply the same skip-if-default rules, so the
 * measured size matches the bytes written.
 */
package knockknock;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Lite protobuf response carrying a result code, a message and GC log entries.
 */
public  final class Gclogsrv$GetGCLogInfoRsp extends
        GeneratedMessageLite<
                Gclogsrv$GetGCLogInfoRsp, Gclogsrv$GetGCLogInfoRsp.Builder> implements
        MessageLiteOrBuilder {
    /**
     * msg_ must start non-null because the write, size and visit code call isEmpty() on it; items_
     * starts as the shared empty list.
     */
    private Gclogsrv$GetGCLogInfoRsp() {
        msg_ = "";
        items_ = emptyProtobufList();
    }
    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Gclogsrv$GetGCLogInfoRsp();
            }
            case IS_INITIALIZED: {
                // The result is never null, which the runtime reads as initialized.
                return Gclogsrv$GetGCLogInfoRsp.DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the item list so finished messages cannot gain items; the string and int
                // fields are already immutable.
                items_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Gclogsrv$GetGCLogInfoRsp other = (Gclogsrv$GetGCLogInfoRsp) arg1;
                // A non-zero ret_ or non-empty msg_ in other replaces this message's value, while
                // other's items are appended after these. Merging ret_ 0 with other.ret_ 3 gives
                // 3.
                ret_ = visitor.visitInt(ret_ != 0, ret_,
                        other.ret_ != 0, other.ret_);
                msg_ = visitor.visitString(
                        !msg_.isEmpty(), msg_,
                        !other.msg_.isEmpty(), other.msg_);
                items_= visitor.visitList(items_, other.items_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    // Bits are OR-ed, so a bit set in either message stays set.
                    bitField |= other.bitField;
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
                            case 8: {

                                // Tag 8 is field 1 as a varint, read as int32, so negative result
                                // codes come through intact.
                                ret_ = input.readInt32();
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                msg_ = s;
                                break;
                            }
                            // Tag 26 is field 3, length-delimited; each occurrence adds one item
                            // in wire order.
                            case 26: {
                                // The list is copied while it is frozen or the shared empty list,
                                // so the following items reuse the same mutable copy.
                                if (!items_.isModifiable()) {
                                    items_ = GeneratedMessageLite.mutableCopy(items_);
                                }
                                items_.add(
                                        input.readMessage(Gclogsrv$GCLogUserItem.parser(), extensionRegistry));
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
                    // The unchecked exception carries this partly filled response, including items
                    // read before the error.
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
                // Creates the parser once under the class lock; the volatile field makes it
                // visible to other threads fully built.
                if (PARSER == null) {
                    synchronized (Gclogsrv$GetGCLogInfoRsp.class) {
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

    /**
     * Items in wire order. The list is frozen on immutable instances, so any add must first
     * replace it with a mutable copy.
     */
    private Internal.ProtobufList<Gclogsrv$GCLogUserItem> items_;

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields go out in field-number order: ret_ and msg_ when set, then each item as its own
        // field-3 entry.
        if (ret_ != 0) {
            output.writeInt32(1, ret_);
        }
        if (!msg_.isEmpty()) {
            output.writeString(2, getMsg());
        }
        for (int i = 0; i < items_.size(); i++) {
            output.writeMessage(3, items_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // A value other than -1 is returned without recomputing. The new total is stored in memoizedSerializedSize at
        // the end.
        if (size != -1) return size;

        size = 0;
        // ret_ 1 costs 2 bytes, but a negative ret_ costs 11: one tag byte and a ten-byte varint.
        if (ret_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(1, ret_);
        }
        if (!msg_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getMsg());
        }
        // An item with a 5-byte body adds 7 bytes: tag, length and body.
        for (int i = 0; i < items_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(3, items_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Gclogsrv$GetGCLogInfoRsp, Builder> implements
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

    // Presence bits, merged from the other message on a merge visit.
    private int bitField;

    private static final Gclogsrv$GetGCLogInfoRsp DEFAULT_INSTANCE;

    static {
        // Created and frozen before any builder or parser, both of which start from it.
        DEFAULT_INSTANCE = new Gclogsrv$GetGCLogInfoRsp();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<Gclogsrv$GetGCLogInfoRsp> PARSER;
}
