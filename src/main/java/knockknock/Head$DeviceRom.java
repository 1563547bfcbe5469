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
 * ROM section of the request header: three strings and one integer, numbered 1 to 4.
 */
public final class Head$DeviceRom extends GeneratedMessageLite<Head$DeviceRom, Head$DeviceRom.DeviceRomBuilder> implements MessageLiteOrBuilder {
    private String romVersion = "";
    private String romVendor = "";
    private String romBuildDate = "";
    /**
     * Not written when 0, so a capacity of 0 reads back the same as an unset one.
     */
    private int romCapacity;
    private static final Head$DeviceRom defaultInstance;
    /**
     * Created lazily under the class lock; volatile so other threads see it fully constructed.
     */
    private static volatile Parser<Head$DeviceRom> cachedParser = null;

    static {
        // Runs at class load. The default instance is frozen before anything can use it.
        defaultInstance = new Head$DeviceRom();
        Head$DeviceRom.defaultInstance.makeImmutable();
    }

    private Head$DeviceRom() {
    }

    public static Head$DeviceRom getDefaultInstance() {
        return Head$DeviceRom.defaultInstance;
    }

    public String getRomVendor() {
        return this.romVendor;
    }

    public String getRomBuildDate() {
        return this.romBuildDate;
    }

    public String getRomVersion() {
        return this.romVersion;
    }

    public static DeviceRomBuilder createBuilder() {
        return Head$DeviceRom.defaultInstance.toBuilder();
    }

    /**
     * Null is refused, which keeps the isEmpty guards from throwing.
     */
    private void setRomVendor(final String romVendor) {
        if (romVendor == null) {
            throw new NullPointerException();
        }
        this.romVendor = romVendor;
    }

    private void setRomCapacity(final int romCapacity) {
        this.romCapacity = romCapacity;
    }

    private void setRomVersion(final String romVersion) {
        if (romVersion == null) {
            throw new NullPointerException();
        }
        this.romVersion = romVersion;
    }

    /**
     * Appears before writeTo in this file, but the guards and field order must still match writeTo
     * exactly. romVersion "1.0" as field 1 costs 1 + 1 + 3 = 5 bytes.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.romVersion.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, this.getRomVersion());
        }
        if (!this.romVendor.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.getRomVendor());
        }
        if (!this.romBuildDate.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, this.getRomBuildDate());
        }
        if (this.romCapacity != 0) {
            size += CodedOutputStream.computeUInt32Size(4, this.romCapacity);
        }
        return this.memoizedSerializedSize = size;
    }

    /**
     * Fields go out in number order 1 to 4. romCapacity is written with the same call whose size
     * is counted in getSerializedSize.
     */
    @Override
    public void writeTo(final CodedOutputStream output) throws IOException {
        if (!this.romVersion.isEmpty()) {
            output.writeString(1, this.getRomVersion());
        }
        if (!this.romVendor.isEmpty()) {
            output.writeString(2, this.getRomVendor());
        }
        if (!this.romBuildDate.isEmpty()) {
            output.writeString(3, this.getRomBuildDate());
        }
        if (this.romCapacity != 0) {
            output.writeUInt32(4, this.romCapacity);
        }
    }

    @Override
    protected final Object dynamicMethod(final MethodToInvoke methodToInvoke, final Object arg1, final Object arg2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new Head$DeviceRom();
            }
            // A non-null answer means initialized. There is nothing to check.
            case IS_INITIALIZED: {
                return Head$DeviceRom.defaultInstance;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new DeviceRomBuilder();
            }
            // Incoming 0 or "" is treated as absent and does not overwrite the current value.
            case VISIT: {
                final Visitor visitor = (Visitor)arg1;
                final Head$DeviceRom other = (Head$DeviceRom)arg2;
                this.romCapacity = visitor.visitInt(this.romCapacity != 0, this.romCapacity, other.romCapacity != 0, other.romCapacity);
                this.romVersion = visitor.visitString(!this.romVersion.isEmpty(), this.romVersion, !other.romVersion.isEmpty(), other.romVersion);
                this.romVendor = visitor.visitString(!this.romVendor.isEmpty(), this.romVendor, !other.romVendor.isEmpty(), other.romVendor);
                this.romBuildDate = visitor.visitString(!this.romBuildDate.isEmpty(), this.romBuildDate, !other.romBuildDate.isEmpty(), other.romBuildDate);
                final GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            // Tags 10, 18 and 26 are strings for fields 1 to 3; 32 is 4 << 3 | 0, the varint
            // romCapacity.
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
                                this.romVersion = input.readStringRequireUtf8();
                                continue;
                            }
                            case 18: {
                                this.romVendor = input.readStringRequireUtf8();
                                continue;
                            }
                            case 26: {
                                this.romBuildDate = input.readStringRequireUtf8();
                                continue;
                            }
                            case 32: {
                                this.romCapacity = input.readUInt32();
                                continue;
                            }
                            // Any other tag is handed on, and a false result stops reading.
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
                // The method then returns the default instance rather than this message.
                break;
            }
            case GET_DEFAULT_INSTANCE: {
                return Head$DeviceRom.defaultInstance;
            }
            case GET_PARSER: {
                if (Head$DeviceRom.cachedParser == null) {
                    synchronized (Head$DeviceRom.class) {
                        if (Head$DeviceRom.cachedParser == null) {
                            Head$DeviceRom.cachedParser = new DefaultInstanceBasedParser<Head$DeviceRom>(Head$DeviceRom.defaultInstance);
                        }
                    }
                }
                return Head$DeviceRom.cachedParser;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
        return Head$DeviceRom.defaultInstance;
    }

    public static Parser<Head$DeviceRom> parser() {
        return getDefaultInstance().getParserForType();
    }

    /**
     * Setters route through the private setters, so a null string throws NullPointerException.
     */
    public static final class DeviceRomBuilder extends GeneratedMessageLite.Builder<Head$DeviceRom, DeviceRomBuilder> implements MessageLiteOrBuilder {
        private DeviceRomBuilder() {
            super(Head$DeviceRom.getDefaultInstance());
        }

        public final DeviceRomBuilder setRomVendor(final String romVendor) {
            this.copyOnWrite();
            ((Head$DeviceRom)this.instance).setRomVendor(romVendor);
            return this;
        }

        public final DeviceRomBuilder setRomCapacity(final int romCapacity) {
            this.copyOnWrite();
            ((Head$DeviceRom)this.instance).setRomCapacity(romCapacity);
            return this;
        }

        public final DeviceRomBuilder setRomVersion(final String romVersion) {
            this.copyOnWrite();
            ((Head$DeviceRom)this.instance).setRomVersion(romVersion);
            return this;
        }
    }
}
