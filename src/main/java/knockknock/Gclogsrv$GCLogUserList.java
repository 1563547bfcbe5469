/*
 * Holds a repeated list of GC log items as field 1 and converts it to and from the protobuf wire
 * format through the same dynamicMethod protocol as the item class, whose parser reads each
 * element. The list starts as a shared empty list. It is copied into a mutable list before the
 * first add and frozen when the message is made immutable.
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
 * Lite protobuf message holding a list of GC log entries.
 */
public  final class Gclogsrv$GCLogUserList extends
        GeneratedMessageLite<
                Gclogsrv$GCLogUserList, Gclogsrv$GCLogUserList.Builder> implements
        MessageLiteOrBuilder {
    private Gclogsrv$GCLogUserList() {
        // The shared empty list is not modifiable; parsing replaces it with a mutable copy before
        // adding.
        userItems_ = emptyProtobufList();
    }
    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Gclogsrv$GCLogUserList();
            }
            case IS_INITIALIZED: {
                return Gclogsrv$GCLogUserList.DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the list so finished messages, including the default instance, cannot
                // gain items. Later adds must go through a mutable copy.
                userItems_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Gclogsrv$GCLogUserList other = (Gclogsrv$GCLogUserList) arg1;
                // On a merge, other's items are appended after this message's items, so merging
                // lists of 2 and 3 items yields 5.
                userItems_= visitor.visitList(userItems_, other.userItems_);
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
                            // Tag 10 is field 1, length-delimited; each occurrence is one nested
                            // item, read with the item parser and appended in wire order.
                            case 10: {
                                // The list is copied only while it is frozen or the shared empty
                                // list, so after the first add the following items reuse the same
                                // mutable list.
                                if (!userItems_.isModifiable()) {
                                    userItems_ = GeneratedMessageLite.mutableCopy(userItems_);
                                }
                                userItems_.add(
                                        input.readMessage(Gclogsrv$GCLogUserItem.parser(), extensionRegistry));
                                break;
                            }
                            default: {
                                // Unknown fields are dropped; a false result from skipField, on an
                                // end-group tag, stops reading.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Carries this partly filled list, including the items parsed before the
                    // error, inside the unchecked exception.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // A completed parse falls through to here and returns DEFAULT_INSTANCE; the parsed
            // items are in this instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Builds the parser once under the class lock; the volatile field publishes it to
                // other threads.
                if (PARSER == null) {
                    synchronized (Gclogsrv$GCLogUserList.class) {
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


    private Internal.ProtobufList<Gclogsrv$GCLogUserItem> userItems_;

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Each item is its own field-1 entry, so an empty list writes nothing.
        for (int i = 0; i < userItems_.size(); i++) {
            output.writeMessage(1, userItems_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // A value other than -1 is returned as is. Otherwise the item sizes are summed and stored
        // back in memoizedSerializedSize.
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < userItems_.size(); i++) {
            // Each item costs its body plus a tag and a length prefix: an item of 5 bytes adds 7,
            // that is one tag byte, one length byte and five body bytes.
            size += CodedOutputStream
                    .computeMessageSize(1, userItems_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Gclogsrv$GCLogUserList, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

    }

    private static final Gclogsrv$GCLogUserList DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Gclogsrv$GCLogUserList();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<Gclogsrv$GCLogUserList> PARSER;
}
