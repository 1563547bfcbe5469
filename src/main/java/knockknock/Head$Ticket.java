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
 * Ticket message: id, token and signature strings plus a validity in seconds, numbered 1 to 4.
 */
public final class Head$Ticket extends GeneratedMessageLite<Head$Ticket, Head$Ticket.TicketBuilder> implements MessageLiteOrBuilder {
    private String ticketId = "";
    private String ticketToken = "";
    private String ticketSignature = "";
    /**
     * Not written when 0, so a validity of 0 cannot be sent as an explicit value.
     */
    private int validitySeconds;
    private static final Head$Ticket defaultInstance;
    /**
     * Lazily built under the class lock; volatile for safe publication.
     */
    private static volatile Parser<Head$Ticket> cachedParser = null;

    private Head$Ticket() {
    }

    public String getTicketToken() {
        return this.ticketToken;
    }

    public String getTicketSignature() {
        return this.ticketSignature;
    }

    public String getTicketId() {
        return this.ticketId;
    }

    @Override
    protected final Object dynamicMethod(final MethodToInvoke methodToInvoke, final Object arg1, final Object arg2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new Head$Ticket();
            }
            case IS_INITIALIZED: {
                return Head$Ticket.defaultInstance;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new TicketBuilder();
            }
            // Fields merge only when nonzero or non-empty on the incoming side.
            case VISIT: {
                final Visitor visitor = (Visitor)arg1;
                final Head$Ticket other = (Head$Ticket)arg2;
                this.validitySeconds = visitor.visitInt(this.validitySeconds != 0, this.validitySeconds, other.validitySeconds != 0, other.validitySeconds);
                this.ticketId = visitor.visitString(!this.ticketId.isEmpty(), this.ticketId, !other.ticketId.isEmpty(), other.ticketId);
                this.ticketToken = visitor.visitString(!this.ticketToken.isEmpty(), this.ticketToken, !other.ticketToken.isEmpty(), other.ticketToken);
                this.ticketSignature = visitor.visitString(!this.ticketSignature.isEmpty(), this.ticketSignature, !other.ticketSignature.isEmpty(), other.ticketSignature);
                final GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            // Tags 10, 18 and 26 are strings for fields 1 to 3; 32 is 4 << 3 | 0, the varint
            // validitySeconds. Tag 0 ends the loop.
            case MERGE_FROM_STREAM: {
                final CodedInputStream input = (CodedInputStream)arg1;
                final ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg2;
                boolean done = false;
                while (!done) {
                    try {
                        final int tag = input.readTag();
                        switch (tag) {
                            case 0: {
                                done = true;
                                continue;
                            }
                            case 10: {
                                this.ticketId = input.readStringRequireUtf8();
                                continue;
                            }
                            case 18: {
                                this.ticketToken = input.readStringRequireUtf8();
                                continue;
                            }
                            case 26: {
                                this.ticketSignature = input.readStringRequireUtf8();
                                continue;
                            }
                            case 32: {
                                this.validitySeconds = input.readUInt32();
                                continue;
                            }
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                    continue;
                                }
                                continue;
                            }
                        }
                    }
                    catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    }
                    catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Control falls to the final return, which gives the default instance.
                break;
            }
            case GET_DEFAULT_INSTANCE: {
                return Head$Ticket.defaultInstance;
            }
            case GET_PARSER: {
                if (Head$Ticket.cachedParser == null) {
                    synchronized (Head$Ticket.class) {
                        if (Head$Ticket.cachedParser == null) {
                            Head$Ticket.cachedParser = new DefaultInstanceBasedParser<Head$Ticket>(Head$Ticket.defaultInstance);
                        }
                    }
                }
                return Head$Ticket.cachedParser;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
        return Head$Ticket.defaultInstance;
    }

    /**
     * A stored value other than -1 is returned as is. A ticketId of 10 ASCII characters adds 1 + 1
     * + 10 = 12 bytes; once a string reaches 128 bytes its length prefix needs 2 bytes.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.ticketId.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, this.getTicketId());
        }
        if (!this.ticketToken.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.getTicketToken());
        }
        if (!this.ticketSignature.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, this.getTicketSignature());
        }
        if (this.validitySeconds != 0) {
            size += CodedOutputStream.computeUInt32Size(4, this.validitySeconds);
        }
        return this.memoizedSerializedSize = size;
    }

    /**
     * Guards and order must match getSerializedSize so the written bytes equal the computed size.
     */
    @Override
    public void writeTo(final CodedOutputStream output) throws IOException {
        if (!this.ticketId.isEmpty()) {
            output.writeString(1, this.getTicketId());
        }
        if (!this.ticketToken.isEmpty()) {
            output.writeString(2, this.getTicketToken());
        }
        if (!this.ticketSignature.isEmpty()) {
            output.writeString(3, this.getTicketSignature());
        }
        if (this.validitySeconds != 0) {
            output.writeUInt32(4, this.validitySeconds);
        }
    }

    static {
        defaultInstance = new Head$Ticket();
        Head$Ticket.defaultInstance.makeImmutable();
    }

    public static final class TicketBuilder extends GeneratedMessageLite.Builder<Head$Ticket, TicketBuilder> implements MessageLiteOrBuilder {
        private TicketBuilder() {
            super(Head$Ticket.defaultInstance);
        }
    }
}
