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
 * Request header: four nested sections plus protocol metadata. Nested sections use null for
 * absent, unlike the scalar fields, which use 0 or "".
 */
public final class Head$ReqHead extends GeneratedMessageLite<Head$ReqHead, Head$ReqHead.ReqHeadBuilder> implements MessageLiteOrBuilder {
    /**
     * Stays null until set or parsed. The getters substitute the default instance, so through a
     * getter an absent section looks the same as an empty one; writeTo tests the field itself.
     */
    private Head$AppInfo appInfo;
    private Head$DeviceNet deviceNet;
    private Head$DeviceHardware deviceHardware;
    private Head$DeviceRom deviceRom;
    private int protocolVersion;
    private long sequence;
    private String token = "";
    private int retryCount;
    private static final Head$ReqHead defaultInstance;
    /**
     * Built once under the class lock; volatile for safe publication.
     */
    private static volatile Parser<Head$ReqHead> cachedParser = null;

    static {
        // Runs at class load. The frozen default has all four sections null.
        defaultInstance = new Head$ReqHead();
        Head$ReqHead.defaultInstance.makeImmutable();
    }

    private Head$ReqHead() {
    }

    public static ReqHeadBuilder createBuilder() {
        return Head$ReqHead.defaultInstance.toBuilder();
    }

    public String getToken() {
        return this.token;
    }

    /**
     * Null is refused. An empty AppInfo still counts as present and is written as field 2 with
     * length 0, which takes 2 bytes.
     */
    private void setAppInfo(final Head$AppInfo value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.appInfo = value;
    }

    private void setDeviceHardware(final Head$DeviceHardware value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.deviceHardware = value;
    }

    private void setDeviceRom(final Head$DeviceRom value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.deviceRom = value;
    }

    private void setProtocolVersion(final int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    private void setDeviceNet(final Head$DeviceNet value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.deviceNet = value;
    }

    /**
     * Never returns null. Use the field, not this getter, to tell whether a ROM section was set.
     */
    public Head$DeviceRom getDeviceRom() {
        return (this.deviceRom == null) ? Head$DeviceRom.getDefaultInstance() : this.deviceRom;
    }

    public Head$AppInfo getAppInfo() {
        return (this.appInfo == null) ? Head$AppInfo.getDefaultInstance() : this.appInfo;
    }

    public Head$DeviceHardware getDeviceHardware() {
        return (this.deviceHardware == null) ? Head$DeviceHardware.getDefaultInstance() : this.deviceHardware;
    }

    public Head$DeviceNet getDeviceNet() {
        return (this.deviceNet == null) ? Head$DeviceNet.getDefaultInstance() : this.deviceNet;
    }

    /**
     * Nested sections are written only when their field is non-null, even if the section itself
     * has every field empty.
     */
    @Override
    public void writeTo(final CodedOutputStream output) throws IOException {
        if (this.protocolVersion != 0) {
            output.writeUInt32(1, this.protocolVersion);
        }
        if (this.appInfo != null) {
            output.writeMessage(2, this.getAppInfo());
        }
        if (this.deviceNet != null) {
            output.writeMessage(3, this.getDeviceNet());
        }
        if (this.deviceHardware != null) {
            output.writeMessage(4, this.getDeviceHardware());
        }
        if (this.deviceRom != null) {
            output.writeMessage(5, this.getDeviceRom());
        }
        if (this.sequence != 0L) {
            output.writeInt64(6, this.sequence);
        }
        if (!this.token.isEmpty()) {
            output.writeString(7, this.getToken());
        }
        if (this.retryCount != 0) {
            output.writeInt32(8, this.retryCount);
        }
    }

    /**
     * A stored value other than -1 is returned as is. A nested section costs tag + length + its
     * own size: an AppInfo of 5 bytes in field 2 adds 1 + 1 + 5 = 7.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.protocolVersion != 0) {
            size += CodedOutputStream.computeUInt32Size(1, this.protocolVersion);
        }
        if (this.appInfo != null) {
            size += CodedOutputStream.computeMessageSize(2, this.getAppInfo());
        }
        if (this.deviceNet != null) {
            size += CodedOutputStream.computeMessageSize(3, this.getDeviceNet());
        }
        if (this.deviceHardware != null) {
            size += CodedOutputStream.computeMessageSize(4, this.getDeviceHardware());
        }
        if (this.deviceRom != null) {
            size += CodedOutputStream.computeMessageSize(5, this.getDeviceRom());
        }
        if (this.sequence != 0L) {
            size += CodedOutputStream.computeInt64Size(6, this.sequence);
        }
        if (!this.token.isEmpty()) {
            size += CodedOutputStream.computeStringSize(7, this.getToken());
        }
        if (this.retryCount != 0) {
            size += CodedOutputStream.computeInt32Size(8, this.retryCount);
        }
        return this.memoizedSerializedSize = size;
    }

    @Override
    protected final Object dynamicMethod(final MethodToInvoke methodToInvoke, final Object arg1, final Object arg2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new Head$ReqHead();
            }
            case IS_INITIALIZED: {
                return Head$ReqHead.defaultInstance;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new ReqHeadBuilder();
            }
            // Scalars merge only when nonzero or non-empty on the incoming side. Nested sections
            // are passed to the visitor as they are, including null.
            case VISIT: {
                final Visitor visitor = (Visitor)arg1;
                final Head$ReqHead other = (Head$ReqHead)arg2;
                this.protocolVersion = visitor.visitInt(this.protocolVersion != 0, this.protocolVersion, other.protocolVersion != 0, other.protocolVersion);
                this.appInfo = visitor.visitMessage(this.appInfo, other.appInfo);
                this.deviceNet = visitor.visitMessage(this.deviceNet, other.deviceNet);
                this.deviceHardware = visitor.visitMessage(this.deviceHardware, other.deviceHardware);
                this.deviceRom = visitor.visitMessage(this.deviceRom, other.deviceRom);
                this.sequence = visitor.visitLong(this.sequence != 0L, this.sequence, other.sequence != 0L, other.sequence);
                this.token = visitor.visitString(!this.token.isEmpty(), this.token, !other.token.isEmpty(), other.token);
                this.retryCount = visitor.visitInt(this.retryCount != 0, this.retryCount, other.retryCount != 0, other.retryCount);
                final GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            // Tags: 8 is field 1 as a varint; 18, 26, 34 and 42 are the nested sections (field <<
            // 3 | 2); 48 and 64 are varints; 58 is the token string.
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
                                this.protocolVersion = input.readUInt32();
                                continue;
                            }
                            // If field 2 appears more than once, the earlier value is turned into
                            // a builder and given the newly read one. The builder's result then
                            // replaces the field.
                            case 18: {
                                Head$AppInfo.AppInfoBuilder subBuilder = null;
                                if (this.appInfo != null) {
                                    subBuilder = (Head$AppInfo.AppInfoBuilder)this.appInfo.toBuilder();
                                }
                                this.appInfo = input.readMessage(Head$AppInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.appInfo);
                                    this.appInfo = (Head$AppInfo)subBuilder.buildPartial();
                                }
                                continue;
                            }
                            case 26: {
                                Head$DeviceNet.DeviceNetBuilder subBuilder2 = null;
                                if (this.deviceNet != null) {
                                    subBuilder2 = (Head$DeviceNet.DeviceNetBuilder)this.deviceNet.toBuilder();
                                }
                                this.deviceNet = input.readMessage(Head$DeviceNet.parser(), extensionRegistry);
                                if (subBuilder2 != null) {
                                    subBuilder2.mergeFrom(this.deviceNet);
                                    this.deviceNet = (Head$DeviceNet)subBuilder2.buildPartial();
                                }
                                continue;
                            }
                            case 34: {
                                Head$DeviceHardware.DeviceHardwareBuilder subBuilder3 = null;
                                if (this.deviceHardware != null) {
                                    subBuilder3 = (Head$DeviceHardware.DeviceHardwareBuilder)this.deviceHardware.toBuilder();
                                }
                                this.deviceHardware = input.readMessage(Head$DeviceHardware.parser(), extensionRegistry);
                                if (subBuilder3 != null) {
                                    subBuilder3.mergeFrom(this.deviceHardware);
                                    this.deviceHardware = (Head$DeviceHardware)subBuilder3.buildPartial();
                                }
                                continue;
                            }
                            case 42: {
                                Head$DeviceRom.DeviceRomBuilder subBuilder4 = null;
                                if (this.deviceRom != null) {
                                    subBuilder4 = (Head$DeviceRom.DeviceRomBuilder)this.deviceRom.toBuilder();
                                }
                                this.deviceRom = input.readMessage(Head$DeviceRom.parser(), extensionRegistry);
                                if (subBuilder4 != null) {
                                    subBuilder4.mergeFrom(this.deviceRom);
                                    this.deviceRom = (Head$DeviceRom)subBuilder4.buildPartial();
                                }
                                continue;
                            }
                            case 48: {
                                this.sequence = input.readInt64();
                                continue;
                            }
                            case 58: {
                                this.token = input.readStringRequireUtf8();
                                continue;
                            }
                            case 64: {
                                this.retryCount = input.readInt32();
                                continue;
                            }
                            // Any other tag goes here. A false result ends the loop.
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
                return Head$ReqHead.defaultInstance;
            }
            case GET_PARSER: {
                if (Head$ReqHead.cachedParser == null) {
                    synchronized (Head$ReqHead.class) {
                        if (Head$ReqHead.cachedParser == null) {
                            Head$ReqHead.cachedParser = new DefaultInstanceBasedParser<Head$ReqHead>(Head$ReqHead.defaultInstance);
                        }
                    }
                }
                return Head$ReqHead.cachedParser;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
        return Head$ReqHead.defaultInstance;
    }

    /**
     * Each setter uses the private setter, so a null section throws NullPointerException.
     */
    public static final class ReqHeadBuilder extends GeneratedMessageLite.Builder<Head$ReqHead, ReqHeadBuilder> implements MessageLiteOrBuilder {
        private ReqHeadBuilder() {
            super(Head$ReqHead.defaultInstance);
        }

        public final ReqHeadBuilder setAppInfo(final Head$AppInfo value) {
            this.copyOnWrite();
            ((Head$ReqHead)this.instance).setAppInfo(value);
            return this;
        }

        public final ReqHeadBuilder setDeviceHardware(final Head$DeviceHardware value) {
            this.copyOnWrite();
            ((Head$ReqHead)this.instance).setDeviceHardware(value);
            return this;
        }

        public final ReqHeadBuilder setDeviceRom(final Head$DeviceRom value) {
            this.copyOnWrite();
            ((Head$ReqHead)this.instance).setDeviceRom(value);
            return this;
        }

        public final ReqHeadBuilder setProtocolVersion(final int protocolVersion) {
            this.copyOnWrite();
            ((Head$ReqHead)this.instance).setProtocolVersion(protocolVersion);
            return this;
        }

        public final ReqHeadBuilder setDeviceNet(final Head$DeviceNet value) {
            this.copyOnWrite();
            ((Head$ReqHead)this.instance).setDeviceNet(value);
            return this;
        }
    }
}
