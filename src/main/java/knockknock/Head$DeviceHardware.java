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
 * Hardware section of the request header. It has nine string fields numbered 1 to 9; an empty
 * string means absent, and an empty value is never written.
 */
public final class Head$DeviceHardware extends GeneratedMessageLite<Head$DeviceHardware, Head$DeviceHardware.DeviceHardwareBuilder> implements MessageLiteOrBuilder {
    /**
     * Declared first but numbered 9, so it is written last. Wire order follows field numbers, not
     * declaration order.
     */
    private String serialNumber = "";
    private String manufacturer = "";
    private String productName = "";
    private String boardModel = "";
    private String cpuModel = "";
    private String memoryInfo = "";
    private String storageInfo = "";
    private String screenInfo = "";
    private String batteryInfo = "";
    /**
     * Immutable once the static block has run. Every builder and the parser start from this
     * instance.
     */
    private static final Head$DeviceHardware defaultInstance;
    /**
     * Created on first use under the class lock; volatile so the instance is fully visible to
     * other threads.
     */
    private static volatile Parser<Head$DeviceHardware> cachedParser = null;

    static {
        defaultInstance = new Head$DeviceHardware();
        Head$DeviceHardware.defaultInstance.makeImmutable();
    }

    private Head$DeviceHardware() {
    }

    public static Head$DeviceHardware getDefaultInstance() {
        return Head$DeviceHardware.defaultInstance;
    }

    public String getBoardModel() {
        return this.boardModel;
    }

    public String getCpuModel() {
        return this.cpuModel;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public String getStorageInfo() {
        return this.storageInfo;
    }

    public String getBatteryInfo() {
        return this.batteryInfo;
    }

    public String getMemoryInfo() {
        return this.memoryInfo;
    }

    public String getScreenInfo() {
        return this.screenInfo;
    }

    public String getManufacturer() {
        return this.manufacturer;
    }

    /**
     * Returns a new builder each time. Builders never share state with the default instance.
     */
    public static DeviceHardwareBuilder createBuilder() {
        return Head$DeviceHardware.defaultInstance.toBuilder();
    }

    /**
     * Null is refused with NullPointerException, so the isEmpty checks elsewhere never see null.
     */
    private void setBoardModel(final String boardModel) {
        if (boardModel == null) {
            throw new NullPointerException();
        }
        this.boardModel = boardModel;
    }

    private void setCpuModel(final String cpuModel) {
        if (cpuModel == null) {
            throw new NullPointerException();
        }
        this.cpuModel = cpuModel;
    }

    private void setProductName(final String productName) {
        if (productName == null) {
            throw new NullPointerException();
        }
        this.productName = productName;
    }

    private void setSerialNumber(final String serialNumber) {
        if (serialNumber == null) {
            throw new NullPointerException();
        }
        this.serialNumber = serialNumber;
    }

    private void setStorageInfo(final String storageInfo) {
        if (storageInfo == null) {
            throw new NullPointerException();
        }
        this.storageInfo = storageInfo;
    }

    private void setMemoryInfo(final String memoryInfo) {
        if (memoryInfo == null) {
            throw new NullPointerException();
        }
        this.memoryInfo = memoryInfo;
    }

    private void setScreenInfo(final String screenInfo) {
        if (screenInfo == null) {
            throw new NullPointerException();
        }
        this.screenInfo = screenInfo;
    }

    private void setManufacturer(final String manufacturer) {
        if (manufacturer == null) {
            throw new NullPointerException();
        }
        this.manufacturer = manufacturer;
    }

    /**
     * Writes fields 1 to 9 in number order, with serialNumber last. The same nine guards must
     * appear in getSerializedSize in step with these.
     */
    @Override
    public void writeTo(final CodedOutputStream output) throws IOException {
        if (!this.manufacturer.isEmpty()) {
            output.writeString(1, this.getManufacturer());
        }
        if (!this.productName.isEmpty()) {
            output.writeString(2, this.getProductName());
        }
        if (!this.boardModel.isEmpty()) {
            output.writeString(3, this.getBoardModel());
        }
        if (!this.cpuModel.isEmpty()) {
            output.writeString(4, this.getCpuModel());
        }
        if (!this.memoryInfo.isEmpty()) {
            output.writeString(5, this.getMemoryInfo());
        }
        if (!this.storageInfo.isEmpty()) {
            output.writeString(6, this.getStorageInfo());
        }
        if (!this.screenInfo.isEmpty()) {
            output.writeString(7, this.getScreenInfo());
        }
        if (!this.batteryInfo.isEmpty()) {
            output.writeString(8, this.getBatteryInfo());
        }
        if (!this.serialNumber.isEmpty()) {
            output.writeString(9, this.getSerialNumber());
        }
    }

    /**
     * A stored value other than -1 is returned as is. Each string adds tag + length prefix + UTF-8
     * bytes, so cpuModel "x1" as field 4 adds 1 + 1 + 2 = 4. The length prefix becomes 2 bytes
     * once a string reaches 128 bytes.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.manufacturer.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, this.getManufacturer());
        }
        if (!this.productName.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.getProductName());
        }
        if (!this.boardModel.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, this.getBoardModel());
        }
        if (!this.cpuModel.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, this.getCpuModel());
        }
        if (!this.memoryInfo.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, this.getMemoryInfo());
        }
        if (!this.storageInfo.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, this.getStorageInfo());
        }
        if (!this.screenInfo.isEmpty()) {
            size += CodedOutputStream.computeStringSize(7, this.getScreenInfo());
        }
        if (!this.batteryInfo.isEmpty()) {
            size += CodedOutputStream.computeStringSize(8, this.getBatteryInfo());
        }
        if (!this.serialNumber.isEmpty()) {
            size += CodedOutputStream.computeStringSize(9, this.getSerialNumber());
        }
        return this.memoizedSerializedSize = size;
    }

    @Override
    protected final Object dynamicMethod(final MethodToInvoke methodToInvoke, final Object arg1, final Object arg2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new Head$DeviceHardware();
            }
            // A non-null result counts as initialized, and nothing is checked.
            case IS_INITIALIZED: {
                return Head$DeviceHardware.defaultInstance;
            }
            // All fields are single strings, so there is nothing to freeze.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new DeviceHardwareBuilder();
            }
            // Every field is merged only when non-empty on the incoming side. An empty incoming
            // string leaves the current value alone.
            case VISIT: {
                final Visitor visitor = (Visitor)arg1;
                final Head$DeviceHardware other = (Head$DeviceHardware)arg2;
                this.serialNumber = visitor.visitString(!this.serialNumber.isEmpty(), this.serialNumber, !other.serialNumber.isEmpty(), other.serialNumber);
                this.manufacturer = visitor.visitString(!this.manufacturer.isEmpty(), this.manufacturer, !other.manufacturer.isEmpty(), other.manufacturer);
                this.productName = visitor.visitString(!this.productName.isEmpty(), this.productName, !other.productName.isEmpty(), other.productName);
                this.boardModel = visitor.visitString(!this.boardModel.isEmpty(), this.boardModel, !other.boardModel.isEmpty(), other.boardModel);
                this.cpuModel = visitor.visitString(!this.cpuModel.isEmpty(), this.cpuModel, !other.cpuModel.isEmpty(), other.cpuModel);
                this.memoryInfo = visitor.visitString(!this.memoryInfo.isEmpty(), this.memoryInfo, !other.memoryInfo.isEmpty(), other.memoryInfo);
                this.storageInfo = visitor.visitString(!this.storageInfo.isEmpty(), this.storageInfo, !other.storageInfo.isEmpty(), other.storageInfo);
                this.screenInfo = visitor.visitString(!this.screenInfo.isEmpty(), this.screenInfo, !other.screenInfo.isEmpty(), other.screenInfo);
                this.batteryInfo = visitor.visitString(!this.batteryInfo.isEmpty(), this.batteryInfo, !other.batteryInfo.isEmpty(), other.batteryInfo);
                final GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            // All nine fields are length-delimited (wire type 2), so tags run 10, 18, 26 … 74,
            // which is field << 3 | 2. For example, 9 << 3 | 2 = 74 for serialNumber.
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
                                // break leaves only the switch. The while loop keeps reading until
                                // done is set.
                                break;
                            }
                            case 10: {
                                this.manufacturer = input.readStringRequireUtf8();
                                break;
                            }
                            case 18: {
                                this.productName = input.readStringRequireUtf8();
                                break;
                            }
                            case 26: {
                                this.boardModel = input.readStringRequireUtf8();
                                break;
                            }
                            case 34: {
                                this.cpuModel = input.readStringRequireUtf8();
                                break;
                            }
                            case 42: {
                                this.memoryInfo = input.readStringRequireUtf8();
                                break;
                            }
                            case 50: {
                                this.storageInfo = input.readStringRequireUtf8();
                                break;
                            }
                            case 58: {
                                this.screenInfo = input.readStringRequireUtf8();
                                break;
                            }
                            case 66: {
                                this.batteryInfo = input.readStringRequireUtf8();
                                break;
                            }
                            case 74: {
                                this.serialNumber = input.readStringRequireUtf8();
                                break;
                            }
                            // Any tag not listed above comes here. A false result stops the loop
                            // as if input had ended.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                    break;
                                }
                                break;
                            }
                        }
                    }
                    catch (InvalidProtocolBufferException e) {
                        // The partly parsed message is attached to the exception before it is
                        // rethrown unchecked.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    }
                    catch (IOException e2) {
                        // Plain IO errors are rewrapped the same way so callers handle one
                        // exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Control then falls to the final return, which gives back the default instance.
                break;
            }
            case GET_DEFAULT_INSTANCE: {
                return Head$DeviceHardware.defaultInstance;
            }
            // Lazy, double-checked creation. At most one parser is stored even when several
            // threads arrive at once.
            case GET_PARSER: {
                if (Head$DeviceHardware.cachedParser == null) {
                    synchronized (Head$DeviceHardware.class) {
                        if (Head$DeviceHardware.cachedParser == null) {
                            Head$DeviceHardware.cachedParser = new DefaultInstanceBasedParser<Head$DeviceHardware>(Head$DeviceHardware.defaultInstance);
                        }
                    }
                }
                return Head$DeviceHardware.cachedParser;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
        return Head$DeviceHardware.defaultInstance;
    }

    public static Parser<Head$DeviceHardware> parser() {
        return getDefaultInstance().getParserForType();
    }

    /**
     * Setters delegate to the message's private setters, so null arguments throw
     * NullPointerException.
     */
    public static final class DeviceHardwareBuilder extends GeneratedMessageLite.Builder<Head$DeviceHardware, DeviceHardwareBuilder> implements MessageLiteOrBuilder {
        private DeviceHardwareBuilder() {
            super(Head$DeviceHardware.getDefaultInstance());
        }

        public final DeviceHardwareBuilder setProductName(final String productName) {
            this.copyOnWrite();
            ((Head$DeviceHardware)this.instance).setProductName(productName);
            return this;
        }

        public final DeviceHardwareBuilder setBoardModel(final String boardModel) {
            this.copyOnWrite();
            ((Head$DeviceHardware)this.instance).setBoardModel(boardModel);
            return this;
        }

        public final DeviceHardwareBuilder setSerialNumber(final String serialNumber) {
            this.copyOnWrite();
            ((Head$DeviceHardware)this.instance).setSerialNumber(serialNumber);
            return this;
        }

        public final DeviceHardwareBuilder setManufacturer(final String manufacturer) {
            this.copyOnWrite();
            ((Head$DeviceHardware)this.instance).setManufacturer(manufacturer);
            return this;
        }

        public final DeviceHardwareBuilder setMemoryInfo(final String memoryInfo) {
            this.copyOnWrite();
            ((Head$DeviceHardware)this.instance).setMemoryInfo(memoryInfo);
            return this;
        }

        public final DeviceHardwareBuilder setCpuModel(final String cpuModel) {
            this.copyOnWrite();
            ((Head$DeviceHardware)this.instance).setCpuModel(cpuModel);
            return this;
        }

        public final DeviceHardwareBuilder setStorageInfo(final String storageInfo) {
            this.copyOnWrite();
            ((Head$DeviceHardware)this.instance).setStorageInfo(storageInfo);
            return this;
        }

        public final DeviceHardwareBuilder setScreenInfo(final String screenInfo) {
            this.copyOnWrite();
            ((Head$DeviceHardware)this.instance).setScreenInfo(screenInfo);
            return this;
        }
    }
}
