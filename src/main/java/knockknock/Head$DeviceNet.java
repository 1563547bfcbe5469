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
 * Network section of the request header. Fields 1 to 5 and 7 are used; number 6 is not.
 */
public final class Head$DeviceNet extends GeneratedMessageLite<Head$DeviceNet, Head$DeviceNet.DeviceNetBuilder> implements MessageLiteOrBuilder {
    private String ipAddress = "";
    /**
     * networkType, signalLevel and simSlot are left off the wire when 0, so 0 cannot be sent as a
     * real value.
     */
    private int networkType;
    private int signalLevel;
    private String bssid = "";
    private String carrierName = "";
    private int simSlot;
    private static final Head$DeviceNet defaultInstance;
    /**
     * Filled once by GET_PARSER under the class lock; volatile for safe publication.
     */
    private static volatile Parser<Head$DeviceNet> cachedParser = null;

    static {
        defaultInstance = new Head$DeviceNet();
        Head$DeviceNet.defaultInstance.makeImmutable();
    }

    private Head$DeviceNet() {
    }

    public static Head$DeviceNet getDefaultInstance() {
        return Head$DeviceNet.defaultInstance;
    }

    public String getCarrierName() {
        return this.carrierName;
    }

    public String getIpAddress() {
        return this.ipAddress;
    }

    public String getBssid() {
        return this.bssid;
    }

    public static DeviceNetBuilder createBuilder() {
        return Head$DeviceNet.defaultInstance.toBuilder();
    }

    /**
     * Rejects null, so the string fields stay non-null for the isEmpty guards.
     */
    private void setBssid(final String bssid) {
        if (bssid == null) {
            throw new NullPointerException();
        }
        this.bssid = bssid;
    }

    private void setCarrierName(final String carrierName) {
        if (carrierName == null) {
            throw new NullPointerException();
        }
        this.carrierName = carrierName;
    }

    private void setSimSlot(final int simSlot) {
        this.simSlot = simSlot;
    }

    private void setIpAddress(final String ipAddress) {
        if (ipAddress == null) {
            throw new NullPointerException();
        }
        this.ipAddress = ipAddress;
    }

    private void setNetworkType(final int networkType) {
        this.networkType = networkType;
    }

    private void setSignalLevel(final int signalLevel) {
        this.signalLevel = signalLevel;
    }

    /**
     * networkType uses a different write call from signalLevel and simSlot. For each field, the
     * write call here, the size call in getSerializedSize and the read call in MERGE_FROM_STREAM
     * must stay paired, or values will not round-trip.
     */
    @Override
    public void writeTo(final CodedOutputStream output) throws IOException {
        if (!this.ipAddress.isEmpty()) {
            output.writeString(1, this.getIpAddress());
        }
        if (this.networkType != 0) {
            output.writeUInt32(2, this.networkType);
        }
        if (this.signalLevel != 0) {
            output.writeInt32(3, this.signalLevel);
        }
        if (!this.bssid.isEmpty()) {
            output.writeString(4, this.getBssid());
        }
        if (!this.carrierName.isEmpty()) {
            output.writeString(5, this.getCarrierName());
        }
        // simSlot is field 7 (tag 56 = 7 << 3 | 0). A field 6 arriving on the wire is handled by
        // the default branch.
        if (this.simSlot != 0) {
            output.writeInt32(7, this.simSlot);
        }
    }

    /**
     * A stored value other than -1 is returned without recomputing. Guards and field order mirror
     * writeTo.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.ipAddress.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, this.getIpAddress());
        }
        if (this.networkType != 0) {
            size += CodedOutputStream.computeUInt32Size(2, this.networkType);
        }
        if (this.signalLevel != 0) {
            size += CodedOutputStream.computeInt32Size(3, this.signalLevel);
        }
        if (!this.bssid.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, this.getBssid());
        }
        if (!this.carrierName.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, this.getCarrierName());
        }
        if (this.simSlot != 0) {
            size += CodedOutputStream.computeInt32Size(7, this.simSlot);
        }
        return this.memoizedSerializedSize = size;
    }

    @Override
    protected final Object dynamicMethod(final MethodToInvoke methodToInvoke, final Object arg1, final Object arg2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new Head$DeviceNet();
            }
            case IS_INITIALIZED: {
                return Head$DeviceNet.defaultInstance;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new DeviceNetBuilder();
            }
            // Assignment order here does not affect the result, since each field is merged on its
            // own.
            case VISIT: {
                final Visitor visitor = (Visitor)arg1;
                final Head$DeviceNet other = (Head$DeviceNet)arg2;
                this.simSlot = visitor.visitInt(this.simSlot != 0, this.simSlot, other.simSlot != 0, other.simSlot);
                this.ipAddress = visitor.visitString(!this.ipAddress.isEmpty(), this.ipAddress, !other.ipAddress.isEmpty(), other.ipAddress);
                this.networkType = visitor.visitInt(this.networkType != 0, this.networkType, other.networkType != 0, other.networkType);
                this.signalLevel = visitor.visitInt(this.signalLevel != 0, this.signalLevel, other.signalLevel != 0, other.signalLevel);
                this.bssid = visitor.visitString(!this.bssid.isEmpty(), this.bssid, !other.bssid.isEmpty(), other.bssid);
                this.carrierName = visitor.visitString(!this.carrierName.isEmpty(), this.carrierName, !other.carrierName.isEmpty(), other.carrierName);
                final GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            // Tags: 10, 34 and 42 are strings (wire type 2); 16, 24 and 56 are varints (wire type
            // 0), for example 3 << 3 | 0 = 24 for signalLevel.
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
                                this.ipAddress = input.readStringRequireUtf8();
                                continue;
                            }
                            case 16: {
                                this.networkType = input.readUInt32();
                                continue;
                            }
                            case 24: {
                                this.signalLevel = input.readInt32();
                                continue;
                            }
                            case 34: {
                                this.bssid = input.readStringRequireUtf8();
                                continue;
                            }
                            case 42: {
                                this.carrierName = input.readStringRequireUtf8();
                                continue;
                            }
                            case 56: {
                                this.simSlot = input.readInt32();
                                continue;
                            }
                            // Any other tag ends here, including field 6. A false result ends the
                            // loop.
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
                // Falls through to the final return of the default instance.
                break;
            }
            case GET_DEFAULT_INSTANCE: {
                return Head$DeviceNet.defaultInstance;
            }
            case GET_PARSER: {
                if (Head$DeviceNet.cachedParser == null) {
                    synchronized (Head$DeviceNet.class) {
                        if (Head$DeviceNet.cachedParser == null) {
                            Head$DeviceNet.cachedParser = new DefaultInstanceBasedParser<Head$DeviceNet>(Head$DeviceNet.defaultInstance);
                        }
                    }
                }
                return Head$DeviceNet.cachedParser;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
        return Head$DeviceNet.defaultInstance;
    }

    public static Parser<Head$DeviceNet> parser() {
        return getDefaultInstance().getParserForType();
    }

    /**
     * Builder setters go through the private setters, so the null checks above apply.
     */
    public static final class DeviceNetBuilder extends GeneratedMessageLite.Builder<Head$DeviceNet, DeviceNetBuilder> implements MessageLiteOrBuilder {
        private DeviceNetBuilder() {
            super(Head$DeviceNet.getDefaultInstance());
        }

        public final DeviceNetBuilder setBssid(final String bssid) {
            this.copyOnWrite();
            ((Head$DeviceNet)this.instance).setBssid(bssid);
            return this;
        }

        public final DeviceNetBuilder setCarrierName(final String carrierName) {
            this.copyOnWrite();
            ((Head$DeviceNet)this.instance).setCarrierName(carrierName);
            return this;
        }

        public final DeviceNetBuilder setSimSlot(final int simSlot) {
            this.copyOnWrite();
            ((Head$DeviceNet)this.instance).setSimSlot(simSlot);
            return this;
        }

        public final DeviceNetBuilder setIpAddress(final String ipAddress) {
            this.copyOnWrite();
            ((Head$DeviceNet)this.instance).setIpAddress(ipAddress);
            return this;
        }

        public final DeviceNetBuilder setNetworkType(final int networkType) {
            this.copyOnWrite();
            ((Head$DeviceNet)this.instance).setNetworkType(networkType);
            return this;
        }

        public final DeviceNetBuilder setSignalLevel(final int signalLevel) {
            this.copyOnWrite();
            ((Head$DeviceNet)this.instance).setSignalLevel(signalLevel);
            return this;
        }
    }
}
