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
 * Response header: status, result code, message and session token, numbered 1 to 4.
 */
public final class Head$RspHead extends GeneratedMessageLite<Head$RspHead, Head$RspHead.RspHeadBuilder> implements MessageLiteOrBuilder {
    /**
     * status and resultCode are not written when 0, so a real 0 reads back the same as unset.
     */
    private int status;
    private int resultCode;
    private String message = "";
    private String sessionToken = "";
    private static final Head$RspHead defaultInstance;
    /**
     * Created on first GET_PARSER under the class lock; volatile so the finished parser is visible
     * to other threads.
     */
    private static volatile Parser<Head$RspHead> cachedParser = null;

    private Head$RspHead() {
    }

    public String getMessage() {
        return this.message;
    }

    public String getSessionToken() {
        return this.sessionToken;
    }

    /**
     * Order and guards must match getSerializedSize, which checks the same four fields in the same
     * order.
     */
    @Override
    public void writeTo(final CodedOutputStream output) throws IOException {
        if (this.status != 0) {
            output.writeUInt32(1, this.status);
        }
        if (this.resultCode != 0) {
            output.writeUInt32(2, this.resultCode);
        }
        if (!this.message.isEmpty()) {
            output.writeString(3, this.getMessage());
        }
        if (!this.sessionToken.isEmpty()) {
            output.writeString(4, this.getSessionToken());
        }
    }

    /**
     * A stored value other than -1 is returned without recomputing. sessionToken "ab" as field 4
     * adds 1 + 1 + 2 = 4 bytes.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.status != 0) {
            size += CodedOutputStream.computeUInt32Size(1, this.status);
        }
        if (this.resultCode != 0) {
            size += CodedOutputStream.computeUInt32Size(2, this.resultCode);
        }
        if (!this.message.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, this.getMessage());
        }
        if (!this.sessionToken.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, this.getSessionToken());
        }
        return this.memoizedSerializedSize = size;
    }

    @Override
    protected final Object dynamicMethod(final MethodToInvoke methodToInvoke, final Object arg1, final Object arg2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new Head$RspHead();
            }
            case IS_INITIALIZED: {
                return Head$RspHead.defaultInstance;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new RspHeadBuilder();
            }
            // An incoming 0 or "" is taken as absent and keeps the current value.
            case VISIT: {
                final Visitor visitor = (Visitor)arg1;
                final Head$RspHead other = (Head$RspHead)arg2;
                this.status = visitor.visitInt(this.status != 0, this.status, other.status != 0, other.status);
                this.resultCode = visitor.visitInt(this.resultCode != 0, this.resultCode, other.resultCode != 0, other.resultCode);
                this.message = visitor.visitString(!this.message.isEmpty(), this.message, !other.message.isEmpty(), other.message);
                this.sessionToken = visitor.visitString(!this.sessionToken.isEmpty(), this.sessionToken, !other.sessionToken.isEmpty(), other.sessionToken);
                final GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            // Tags 8 and 16 are varints for fields 1 and 2; 26 and 34 are strings for fields 3 and
            // 4.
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
                            case 8: {
                                this.status = input.readUInt32();
                                continue;
                            }
                            case 16: {
                                this.resultCode = input.readUInt32();
                                continue;
                            }
                            case 26: {
                                this.message = input.readStringRequireUtf8();
                                continue;
                            }
                            case 34: {
                                this.sessionToken = input.readStringRequireUtf8();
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
                // Falls through to return the default instance.
                break;
            }
            case GET_DEFAULT_INSTANCE: {
                return Head$RspHead.defaultInstance;
            }
            case GET_PARSER: {
                if (Head$RspHead.cachedParser == null) {
                    synchronized (Head$RspHead.class) {
                        if (Head$RspHead.cachedParser == null) {
                            Head$RspHead.cachedParser = new DefaultInstanceBasedParser<Head$RspHead>(Head$RspHead.defaultInstance);
                        }
                    }
                }
                return Head$RspHead.cachedParser;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
        return Head$RspHead.defaultInstance;
    }

    static {
        defaultInstance = new Head$RspHead();
        Head$RspHead.defaultInstance.makeImmutable();
    }

    public static final class RspHeadBuilder extends GeneratedMessageLite.Builder<Head$RspHead, RspHeadBuilder> implements MessageLiteOrBuilder {
        private RspHeadBuilder() {
            super(Head$RspHead.defaultInstance);
        }
    }
}
