/*
 * Holds seven protobuf-lite message types: four sections (AppInfo, DeviceNet, DeviceHardware,
 * DeviceRom) that ReqHead nests, ReqHead itself, and RspHead and Ticket, which nest nothing. Every
 * message follows one pattern: a frozen shared default built in a static block, and private fields
 * whose zero or empty value means absent. writeTo and getSerializedSize must skip exactly the same
 * fields. A dynamicMethod switch lets the lite runtime create instances and builders, merge, parse
 * and fetch a lazily cached parser. Builders change their working instance only through the
 * message's private setters, each after copyOnWrite, and ReqHead's parsing calls each section's
 * parser() and merges repeated occurrences of a section into one.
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
 * Messages of head.proto: the request header sent with every call (app, device, network and ROM
 * sections), the response header and the ticket.
 */
public final class Head {
    /**
     * Head itself is never instantiated; it only groups the message classes, each static and
     * reached as Head.AppInfo, Head.ReqHead and so on.
     */
    private Head() {
    }

    /**
     * Application section of the request header. Zero numbers and empty strings are treated as unset
     * and are not written, so a real 0 or "" cannot be told apart from a field that was never set.
     */
    public static final class AppInfo extends GeneratedMessageLite<AppInfo, AppInfo.AppInfoBuilder> implements MessageLiteOrBuilder {
        /**
         * Field 7, written with writeInt32 and read back with readInt32. A negative channel is
         * sign-extended on the wire, so -1 costs a 1-byte tag plus 10 varint bytes.
         */
        private int channel;
        /**
         * Field 2 as an int64 varint. A value of 300 encodes as 0xAC 0x02 after the 1-byte tag 16,
         * 3 bytes in all; each further 7 bits of magnitude adds a byte.
         */
        private long timestamp;
        /**
         * Field 6, tag 48 = 6 << 3 | 0. Like channel it is an int32, so negative values take 10
         * varint bytes.
         */
        private int platform;
        /**
         * Field 1, tag 10. Starts as "" instead of null so that isEmpty can be called on a fresh
         * instance in writeTo, getSerializedSize and VISIT.
         */
        private String packageName = "";
        /**
         * versionName, signature and installer are fields 3, 4 and 5 with tags 26, 34 and 42; like
         * packageName they begin as "" and never hold null.
         */
        private String versionName = "";
        private String signature = "";
        private String installer = "";
        /**
         * Shared instance with every field at its default. createBuilder seeds new builders from it,
         * and the cached parser is built around it.
         */
        private static final AppInfo defaultInstance;
        /**
         * Created lazily on the first GET_PARSER request. The field is volatile so that the
         * double-checked lock below hands other threads a fully built parser.
         */
        private static volatile Parser<AppInfo> cachedParser = null;

        static {
            // Runs once when the class loads. After makeImmutable the shared default must not be
            // changed.
            defaultInstance = new AppInfo();
            AppInfo.defaultInstance.makeImmutable();
        }

        /**
         * In this file, instances are created only by the static block and by the
         * NEW_MUTABLE_INSTANCE case of dynamicMethod.
         */
        private AppInfo() {
        }

        /**
         * Returns the frozen shared instance; its strings are "" and its numbers 0, so every
         * getter on it returns the unset value.
         */
        public static AppInfo getDefaultInstance() {
            return AppInfo.defaultInstance;
        }

        /**
         * Returns "" rather than null when unset, because the field starts as "" and both the
         * private setter and the stream reader only store non-null strings.
         */
        public String getInstaller() {
            return this.installer;
        }

        public String getVersionName() {
            return this.versionName;
        }

        public String getPackageName() {
            return this.packageName;
        }

        public String getSignature() {
            return this.signature;
        }

        /**
         * Each call returns a new builder that starts from the defaults.
         */
        public static AppInfoBuilder createBuilder() {
            // toBuilder obtains an empty builder through NEW_BUILDER and merges this default into
            // it; since VISIT treats the default's 0 and "" as absent, that merge leaves the
            // builder's instance unchanged.
            return AppInfo.defaultInstance.toBuilder();
        }

        /**
         * Null is rejected rather than stored, so the string fields are never null and the isEmpty
         * guards in writeTo and getSerializedSize cannot throw.
         */
        private void setPackageName(final String packageName) {
            // The check runs before the assignment, so a rejected call leaves the previous
            // packageName in place.
            if (packageName == null) {
                throw new NullPointerException();
            }
            this.packageName = packageName;
        }

        /**
         * Same null rule as setPackageName; an empty string is accepted and makes versionName
         * count as unset again.
         */
        private void setVersionName(final String versionName) {
            if (versionName == null) {
                throw new NullPointerException();
            }
            this.versionName = versionName;
        }

        /**
         * Any int is stored as given. Setting 0 makes channel indistinguishable from unset, and a
         * later merge will not carry it over to another message.
         */
        private void setChannel(final int channel) {
            this.channel = channel;
        }

        /**
         * An empty installer is accepted and simply leaves field 5 out of the output.
         */
        private void setInstaller(final String installer) {
            if (installer == null) {
                throw new NullPointerException();
            }
            this.installer = installer;
        }

        /**
         * No range check: negative timestamps are stored and later written as 10-byte varints.
         */
        private void setTimestamp(final long timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * Stores the string as given; no encoding check happens here, though parsing demands valid
         * UTF-8 for the same field.
         */
        private void setSignature(final String signature) {
            if (signature == null) {
                throw new NullPointerException();
            }
            this.signature = signature;
        }

        /**
         * Accepts any int; a platform of 0 is not written and reads back as 0.
         */
        private void setPlatform(final int platform) {
            this.platform = platform;
        }

        /**
         * Fields are written in field-number order. Every guard here must match the one in
         * getSerializedSize, or the size reported beforehand will not match the bytes written.
         */
        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            // getPackageName returns the same field the guard tested, so a string is written only
            // when the guard saw it non-empty.
            if (!this.packageName.isEmpty()) {
                output.writeString(1, this.getPackageName());
            }
            // A negative timestamp is nonzero and is written; it takes 10 varint bytes because
            // int64 negatives fill all 64 bits.
            if (this.timestamp != 0L) {
                output.writeInt64(2, this.timestamp);
            }
            if (!this.versionName.isEmpty()) {
                output.writeString(3, this.getVersionName());
            }
            if (!this.signature.isEmpty()) {
                output.writeString(4, this.getSignature());
            }
            if (!this.installer.isEmpty()) {
                output.writeString(5, this.getInstaller());
            }
            // platform and channel both use writeInt32, matching computeInt32Size below and
            // readInt32 in MERGE_FROM_STREAM.
            if (this.platform != 0) {
                output.writeInt32(6, this.platform);
            }
            if (this.channel != 0) {
                output.writeInt32(7, this.channel);
            }
        }

        /**
         * A stored value other than -1 is returned without recomputing. A present string costs a tag,
         * a length and its UTF-8 bytes: packageName "abc" as field 1 takes 1 + 1 + 3 = 5 bytes.
         */
        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize is inherited from the base class and holds -1 until this
            // method stores a result.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Reset from -1 to 0 before the cost of each present field is added.
            size = 0;
            if (!this.packageName.isEmpty()) {
                // The length counts UTF-8 bytes, not chars: a packageName of the single character
                // é is 2 bytes, so the field costs 1 + 1 + 2 = 4.
                size += CodedOutputStream.computeStringSize(1, this.getPackageName());
            }
            if (this.timestamp != 0L) {
                // computeInt64Size(2, 300) is 1 for tag 16 plus 2 for the varint, which is 3.
                size += CodedOutputStream.computeInt64Size(2, this.timestamp);
            }
            if (!this.versionName.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, this.getVersionName());
            }
            if (!this.signature.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, this.getSignature());
            }
            if (!this.installer.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, this.getInstaller());
            }
            if (this.platform != 0) {
                // A negative platform adds 1 + 10 = 11 here, matching the sign-extended write in
                // writeTo.
                size += CodedOutputStream.computeInt32Size(6, this.platform);
            }
            if (this.channel != 0) {
                size += CodedOutputStream.computeInt32Size(7, this.channel);
            }
            // The assignment both caches and returns the total, so the next call leaves at the -1
            // check above.
            return this.memoizedSerializedSize = size;
        }

        /**
         * The lite runtime calls this one method for each type-specific operation and names the
         * operation in methodToInvoke; arg1 and arg2 mean different things per case and are cast
         * inside each case.
         */
        @Override
        protected final Object dynamicMethod(final MethodToInvoke methodToInvoke, final Object arg1, final Object arg2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE: {
                    // A fresh, mutable instance with every field at its default; the parser fills
                    // one per message, and a builder uses one as its working copy.
                    return new AppInfo();
                }
                // Any non-null result reports the message as initialized. No field is checked.
                case IS_INITIALIZED: {
                    return AppInfo.defaultInstance;
                }
                // There are no list or map fields to freeze, so there is nothing to do here.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    // Returns a new builder; its constructor passes the shared default to the base
                    // builder.
                    return new AppInfoBuilder();
                }
                // Presence is judged by nonzero or non-empty on both sides, so an incoming 0 or "" is
                // never treated as set.
                case VISIT: {
                    // arg1 is the visitor that decides each field's new value and arg2 the other
                    // message whose fields are offered.
                    final Visitor visitor = (Visitor)arg1;
                    final AppInfo other = (AppInfo)arg2;
                    // With the merge visitor the incoming value wins only when present: channel 5
                    // here and 0 incoming stays 5, while 0 here and 5 incoming becomes 5.
                    this.channel = visitor.visitInt(this.channel != 0, this.channel, other.channel != 0, other.channel);
                    this.packageName = visitor.visitString(!this.packageName.isEmpty(), this.packageName, !other.packageName.isEmpty(), other.packageName);
                    this.timestamp = visitor.visitLong(this.timestamp != 0L, this.timestamp, other.timestamp != 0L, other.timestamp);
                    this.versionName = visitor.visitString(!this.versionName.isEmpty(), this.versionName, !other.versionName.isEmpty(), other.versionName);
                    this.signature = visitor.visitString(!this.signature.isEmpty(), this.signature, !other.signature.isEmpty(), other.signature);
                    this.installer = visitor.visitString(!this.installer.isEmpty(), this.installer, !other.installer.isEmpty(), other.installer);
                    this.platform = visitor.visitInt(this.platform != 0, this.platform, other.platform != 0, other.platform);
                    final GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    // The visited message itself is returned, now holding the merged values.
                    return this;
                }
                // Reads tags until tag 0, which marks end of input. A tag is field number << 3 | wire
                // type: 10 is field 1 with a length prefix, 16 is field 2 as a varint, and 56 is field
                // 7 as a varint.
                case MERGE_FROM_STREAM: {
                    final CodedInputStream input = (CodedInputStream)arg1;
                    final ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg2;
                    // done ends the loop; each case ends with continue, which jumps to the loop
                    // test and so reads the next tag.
                    boolean done = false;
                    while (!done) {
                        try {
                            // readTag returns 0 once the input, or the length limit set by an
                            // enclosing readMessage, is used up, which is how a nested AppInfo
                            // read stops at its own end.
                            final int tag = input.readTag();
                            switch (tag) {
                                case 0: {
                                    done = true;
                                    continue;
                                }
                                case 10: {
                                    // If field 1 appears twice the later string replaces the
                                    // earlier one. Invalid UTF-8 throws
                                    // InvalidProtocolBufferException, handled below.
                                    this.packageName = input.readStringRequireUtf8();
                                    continue;
                                }
                                case 16: {
                                    // readInt64 reads up to 10 varint bytes, the inverse of
                                    // writeInt64 in writeTo.
                                    this.timestamp = input.readInt64();
                                    continue;
                                }
                                case 26: {
                                    this.versionName = input.readStringRequireUtf8();
                                    continue;
                                }
                                case 34: {
                                    this.signature = input.readStringRequireUtf8();
                                    continue;
                                }
                                case 42: {
                                    this.installer = input.readStringRequireUtf8();
                                    continue;
                                }
                                case 48: {
                                    // readInt32 keeps the low 32 bits of the varint, so a -1
                                    // written as 10 bytes comes back as -1.
                                    this.platform = input.readInt32();
                                    continue;
                                }
                                case 56: {
                                    this.channel = input.readInt32();
                                    continue;
                                }
                                // Every tag not listed lands here. A false result ends the loop
                                // without an error.
                                default: {
                                    // skipField reads past the value by its wire type without
                                    // storing it, so unknown fields are dropped and writeTo never
                                    // emits them again; it returns false for an end-group tag.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                        continue;
                                    }
                                    continue;
                                }
                            }
                        }
                        catch (InvalidProtocolBufferException e) {
                            // A parse failure reaches the caller as a RuntimeException wrapping the
                            // protobuf exception, which carries the partly filled message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        }
                        catch (IOException e2) {
                            // Other IO errors are turned into the same shape so callers see one
                            // failure type.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Leaving the switch makes the method return the default instance, not this merged
                    // message.
                    break;
                }
                // The same frozen object that getDefaultInstance returns.
                case GET_DEFAULT_INSTANCE: {
                    return AppInfo.defaultInstance;
                }
                // The unlocked check avoids taking the lock once the parser exists. The check under
                // the lock stops two threads from each creating a parser.
                case GET_PARSER: {
                    if (AppInfo.cachedParser == null) {
                        synchronized (AppInfo.class) {
                            if (AppInfo.cachedParser == null) {
                                // The parser holds the default instance; for each parse it takes a
                                // fresh instance through NEW_MUTABLE_INSTANCE and fills it through
                                // MERGE_FROM_STREAM.
                                AppInfo.cachedParser = new DefaultInstanceBasedParser<AppInfo>(AppInfo.defaultInstance);
                            }
                        }
                    }
                    return AppInfo.cachedParser;
                }
                // Any operation value without a case here throws rather than returning a wrong
                // result.
                default: {
                    throw new UnsupportedOperationException();
                }
            }
            // Only MERGE_FROM_STREAM breaks out of the switch; every other case returns or throws,
            // so this line serves that case alone.
            return AppInfo.defaultInstance;
        }

        /**
         * getParserForType asks dynamicMethod for GET_PARSER, so every call returns the one cached
         * parser; ReqHead calls this for each field-2 occurrence it reads.
         */
        public static Parser<AppInfo> parser() {
            return getDefaultInstance().getParserForType();
        }

        /**
         * Each setter forwards to the private setter of the same name, so a null string throws
         * NullPointerException here too.
         */
        public static final class AppInfoBuilder extends GeneratedMessageLite.Builder<AppInfo, AppInfoBuilder> implements MessageLiteOrBuilder {
            /**
             * Created only in the NEW_BUILDER case, which createBuilder and toBuilder reach. The
             * base builder sets up its own mutable instance from the default passed here.
             */
            private AppInfoBuilder() {
                super(AppInfo.getDefaultInstance());
            }

            /**
             * copyOnWrite runs first so that a message already returned by build keeps its values;
             * the private setter then rejects null and stores the string in this builder's
             * instance.
             */
            public final AppInfoBuilder setPackageName(final String packageName) {
                this.copyOnWrite();
                this.instance.setPackageName(packageName);
                return this;
            }

            /**
             * Returns the builder, so calls chain, for example
             * createBuilder().setPackageName(p).setVersionName(v).
             */
            public final AppInfoBuilder setVersionName(final String versionName) {
                this.copyOnWrite();
                this.instance.setVersionName(versionName);
                return this;
            }

            /**
             * Stores channel as given; 0 means the built message leaves field 7 out.
             */
            public final AppInfoBuilder setChannel(final int channel) {
                this.copyOnWrite();
                this.instance.setChannel(channel);
                return this;
            }

            /**
             * A null installer throws from the private setter after copyOnWrite has already run,
             * so fields set earlier stay intact.
             */
            public final AppInfoBuilder setInstaller(final String installer) {
                this.copyOnWrite();
                this.instance.setInstaller(installer);
                return this;
            }

            /**
             * Any long is accepted, including negatives, which then take 10 varint bytes when
             * written.
             */
            public final AppInfoBuilder setTimestamp(final long timestamp) {
                this.copyOnWrite();
                this.instance.setTimestamp(timestamp);
                return this;
            }

            public final AppInfoBuilder setSignature(final String signature) {
                this.copyOnWrite();
                this.instance.setSignature(signature);
                return this;
            }

            /**
             * platform 0 is allowed and leaves field 6 unwritten.
             */
            public final AppInfoBuilder setPlatform(final int platform) {
                this.copyOnWrite();
                this.instance.setPlatform(platform);
                return this;
            }
        }
    }

    /**
     * Hardware section of the request header. It has nine string fields numbered 1 to 9; an empty
     * string means absent, and an empty value is never written.
     */
    public static final class DeviceHardware extends GeneratedMessageLite<DeviceHardware, DeviceHardware.DeviceHardwareBuilder> implements MessageLiteOrBuilder {
        /**
         * Declared first but numbered 9, so it is written last. Wire order follows field numbers, not
         * declaration order.
         */
        private String serialNumber = "";
        /**
         * Fields 1 to 8 use tags 10, 18, 26, 34, 42, 50, 58 and 66 in declaration order from here:
         * manufacturer is field 1 and batteryInfo field 8.
         */
        private String manufacturer = "";
        private String productName = "";
        private String boardModel = "";
        private String cpuModel = "";
        /**
         * Like the other strings it starts as "", so it counts as unset until a setter, a parse or
         * a merge stores a non-empty value.
         */
        private String memoryInfo = "";
        private String storageInfo = "";
        private String screenInfo = "";
        private String batteryInfo = "";
        /**
         * Immutable once the static block has run. Every builder and the parser start from this
         * instance.
         */
        private static final DeviceHardware defaultInstance;
        /**
         * Created on first use under the class lock; volatile so the instance is fully visible to
         * other threads.
         */
        private static volatile Parser<DeviceHardware> cachedParser = null;

        static {
            // Builds the shared default once when the class loads; every field on it is "".
            defaultInstance = new DeviceHardware();
            DeviceHardware.defaultInstance.makeImmutable();
        }

        /**
         * In this file instances are created only by the static block and the NEW_MUTABLE_INSTANCE
         * case.
         */
        private DeviceHardware() {
        }

        /**
         * The frozen default: every getter on it returns "".
         */
        public static DeviceHardware getDefaultInstance() {
            return DeviceHardware.defaultInstance;
        }

        /**
         * Each getter returns the field directly; "" means the field was absent on the wire or
         * never set.
         */
        public String getBoardModel() {
            return this.boardModel;
        }

        public String getCpuModel() {
            return this.cpuModel;
        }

        public String getProductName() {
            return this.productName;
        }

        /**
         * serialNumber is field 9, read with tag 74 and written last.
         */
        public String getSerialNumber() {
            return this.serialNumber;
        }

        public String getStorageInfo() {
            return this.storageInfo;
        }

        /**
         * batteryInfo is field 8, tag 66, and is written only when non-empty.
         */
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
            // toBuilder reaches NEW_BUILDER and merges the default in; its empty strings count as
            // absent, so nothing is copied.
            return DeviceHardware.defaultInstance.toBuilder();
        }

        /**
         * Null is refused with NullPointerException, so the isEmpty checks elsewhere never see null.
         */
        private void setBoardModel(final String boardModel) {
            // Checked before storing, so a rejected call leaves the old boardModel.
            if (boardModel == null) {
                throw new NullPointerException();
            }
            this.boardModel = boardModel;
        }

        /**
         * Same null rule; "" is allowed and makes cpuModel unset again.
         */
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

        /**
         * Stores serialNumber for field 9; an empty value leaves tag 74 out of the output.
         */
        private void setSerialNumber(final String serialNumber) {
            if (serialNumber == null) {
                throw new NullPointerException();
            }
            this.serialNumber = serialNumber;
        }

        /**
         * No length limit; a string of 128 UTF-8 bytes or more needs a 2-byte length prefix when
         * written.
         */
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
            // getManufacturer returns the tested field, so the guard and the written value agree.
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
            // memoizedSerializedSize is the inherited cache; -1 means not yet computed.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!this.manufacturer.isEmpty()) {
                // For a 200-byte manufacturer, the length 200 needs 2 varint bytes, so the field
                // costs 1 + 2 + 200 = 203.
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
            // Caches and returns the sum in one step.
            return this.memoizedSerializedSize = size;
        }

        /**
         * Same dispatch scheme as AppInfo: the runtime names the operation, and each case casts
         * arg1 and arg2 to what that operation passes.
         */
        @Override
        protected final Object dynamicMethod(final MethodToInvoke methodToInvoke, final Object arg1, final Object arg2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE: {
                    // Fresh mutable instance for the parser or a builder's working copy.
                    return new DeviceHardware();
                }
                // A non-null result counts as initialized, and nothing is checked.
                case IS_INITIALIZED: {
                    return DeviceHardware.defaultInstance;
                }
                // All fields are single strings, so there is nothing to freeze.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    // New builder whose base keeps the shared default.
                    return new DeviceHardwareBuilder();
                }
                // Every field is merged only when non-empty on the incoming side. An empty incoming
                // string leaves the current value alone.
                case VISIT: {
                    // arg1 is the visitor and arg2 the message being merged in.
                    final Visitor visitor = (Visitor)arg1;
                    final DeviceHardware other = (DeviceHardware)arg2;
                    // With the merge visitor, serialNumber "A" here and "B" incoming becomes "B";
                    // "A" here and "" incoming stays "A".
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
                    // Returns this instance, which now holds the merged strings.
                    return this;
                }
                // All nine fields are length-delimited (wire type 2), so tags run 10, 18, 26 … 74,
                // which is field << 3 | 2. For example, 9 << 3 | 2 = 74 for serialNumber.
                case MERGE_FROM_STREAM: {
                    final CodedInputStream input = (CodedInputStream)arg1;
                    final ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg2;
                    // Reading goes on until tag 0 or a false skipField result sets done.
                    boolean done = false;
                    while (!done) {
                        try {
                            // readTag returns 0 at the end of the input or of the length limit set
                            // by an enclosing readMessage, as when ReqHead reads field 4.
                            final int tag = input.readTag();
                            switch (tag) {
                                case 0: {
                                    done = true;
                                    // break leaves only the switch. The while loop keeps reading until
                                    // done is set.
                                    break;
                                }
                                case 10: {
                                    // A repeated tag 10 overwrites manufacturer, so only the last
                                    // occurrence survives. Bad UTF-8 throws
                                    // InvalidProtocolBufferException.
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
                                    // Tag 74 is 9 << 3 | 2, the serialNumber string.
                                    this.serialNumber = input.readStringRequireUtf8();
                                    break;
                                }
                                // Any tag not listed above comes here. A false result stops the loop
                                // as if input had ended.
                                default: {
                                    // skipField discards the value of an unknown field by its wire
                                    // type, so such fields are neither kept nor written back.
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
                    // The same frozen object as getDefaultInstance.
                    return DeviceHardware.defaultInstance;
                }
                // Lazy, double-checked creation. At most one parser is stored even when several
                // threads arrive at once.
                case GET_PARSER: {
                    if (DeviceHardware.cachedParser == null) {
                        synchronized (DeviceHardware.class) {
                            if (DeviceHardware.cachedParser == null) {
                                // The parser keeps the default and, per parse, fills a new
                                // instance from NEW_MUTABLE_INSTANCE through MERGE_FROM_STREAM.
                                DeviceHardware.cachedParser = new DefaultInstanceBasedParser<DeviceHardware>(DeviceHardware.defaultInstance);
                            }
                        }
                    }
                    return DeviceHardware.cachedParser;
                }
                default: {
                    // Any operation value without a case throws.
                    throw new UnsupportedOperationException();
                }
            }
            // Reached only after the MERGE_FROM_STREAM case; all other cases return or throw.
            return DeviceHardware.defaultInstance;
        }

        /**
         * Returns the cached parser through GET_PARSER; ReqHead uses it for each tag 34 it reads.
         */
        public static Parser<DeviceHardware> parser() {
            return getDefaultInstance().getParserForType();
        }

        /**
         * Setters delegate to the message's private setters, so null arguments throw
         * NullPointerException.
         */
        public static final class DeviceHardwareBuilder extends GeneratedMessageLite.Builder<DeviceHardware, DeviceHardwareBuilder> implements MessageLiteOrBuilder {
            /**
             * Only the NEW_BUILDER case creates this builder; the base class sets up its own
             * mutable instance from the default passed here.
             */
            private DeviceHardwareBuilder() {
                super(DeviceHardware.getDefaultInstance());
            }

            /**
             * copyOnWrite first protects any message already built from this builder; the private
             * setter then rejects null.
             */
            public final DeviceHardwareBuilder setProductName(final String productName) {
                this.copyOnWrite();
                this.instance.setProductName(productName);
                return this;
            }

            /**
             * Returns this so setters can be chained.
             */
            public final DeviceHardwareBuilder setBoardModel(final String boardModel) {
                this.copyOnWrite();
                this.instance.setBoardModel(boardModel);
                return this;
            }

            /**
             * Sets field 9; "" makes it absent again.
             */
            public final DeviceHardwareBuilder setSerialNumber(final String serialNumber) {
                this.copyOnWrite();
                this.instance.setSerialNumber(serialNumber);
                return this;
            }

            /**
             * Sets field 1, the first field written; null throws.
             */
            public final DeviceHardwareBuilder setManufacturer(final String manufacturer) {
                this.copyOnWrite();
                this.instance.setManufacturer(manufacturer);
                return this;
            }

            /**
             * Sets field 5, tag 42; "" leaves it out of the output.
             */
            public final DeviceHardwareBuilder setMemoryInfo(final String memoryInfo) {
                this.copyOnWrite();
                this.instance.setMemoryInfo(memoryInfo);
                return this;
            }

            public final DeviceHardwareBuilder setCpuModel(final String cpuModel) {
                this.copyOnWrite();
                this.instance.setCpuModel(cpuModel);
                return this;
            }

            /**
             * Sets field 6, tag 50; null throws after copyOnWrite has run.
             */
            public final DeviceHardwareBuilder setStorageInfo(final String storageInfo) {
                this.copyOnWrite();
                this.instance.setStorageInfo(storageInfo);
                return this;
            }

            public final DeviceHardwareBuilder setScreenInfo(final String screenInfo) {
                this.copyOnWrite();
                this.instance.setScreenInfo(screenInfo);
                return this;
            }
        }
    }

    /**
     * Network section of the request header. Fields 1 to 5 and 7 are used; number 6 is not.
     */
    public static final class DeviceNet extends GeneratedMessageLite<DeviceNet, DeviceNet.DeviceNetBuilder> implements MessageLiteOrBuilder {
        /**
         * Field 1, tag 10. Starts as "" so isEmpty works on a fresh instance.
         */
        private String ipAddress = "";
        /**
         * networkType, signalLevel and simSlot are left off the wire when 0, so 0 cannot be sent as a
         * real value.
         */
        private int networkType;
        /**
         * signalLevel is field 3 as an int32: -1 is written as 10 varint bytes after tag 24, 11
         * bytes in all.
         */
        private int signalLevel;
        /**
         * bssid and carrierName are strings in fields 4 and 5, tags 34 and 42.
         */
        private String bssid = "";
        private String carrierName = "";
        /**
         * Field 7, tag 56, written with writeInt32.
         */
        private int simSlot;
        /**
         * Frozen default built in the static block; every builder and the parser start from it.
         */
        private static final DeviceNet defaultInstance;
        /**
         * Filled once by GET_PARSER under the class lock; volatile for safe publication.
         */
        private static volatile Parser<DeviceNet> cachedParser = null;

        static {
            // Created at class load with every field unset.
            defaultInstance = new DeviceNet();
            DeviceNet.defaultInstance.makeImmutable();
        }

        /**
         * In this file only the static block and NEW_MUTABLE_INSTANCE create instances.
         */
        private DeviceNet() {
        }

        /**
         * Shared frozen instance with "" strings and 0 numbers.
         */
        public static DeviceNet getDefaultInstance() {
            return DeviceNet.defaultInstance;
        }

        /**
         * Returns "" when absent, never null.
         */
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
            // toBuilder reaches NEW_BUILDER and merges the default, which carries nothing because
            // all its fields count as absent.
            return DeviceNet.defaultInstance.toBuilder();
        }

        /**
         * Rejects null, so the string fields stay non-null for the isEmpty guards.
         */
        private void setBssid(final String bssid) {
            // Null is refused before storing, so the old bssid survives a rejected call.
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

        /**
         * Any int is accepted; 0 leaves field 7 off the wire.
         */
        private void setSimSlot(final int simSlot) {
            this.simSlot = simSlot;
        }

        private void setIpAddress(final String ipAddress) {
            if (ipAddress == null) {
                throw new NullPointerException();
            }
            this.ipAddress = ipAddress;
        }

        /**
         * Stored as given. It is written with writeUInt32, so a negative networkType costs 5
         * varint bytes instead of the 10 that writeInt32 would take.
         */
        private void setNetworkType(final int networkType) {
            this.networkType = networkType;
        }

        /**
         * Stored as given; written as int32, so negative values cost 10 varint bytes.
         */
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
            // getIpAddress returns the tested field, so the guard and the written value agree.
            if (!this.ipAddress.isEmpty()) {
                output.writeString(1, this.getIpAddress());
            }
            // writeUInt32 treats the int as unsigned: networkType -1 goes out as 0xFFFFFFFF in 5
            // bytes after tag 16, 6 bytes in all, and readUInt32 returns -1 again.
            if (this.networkType != 0) {
                output.writeUInt32(2, this.networkType);
            }
            // signalLevel uses writeInt32, so -1 takes 1 + 10 = 11 bytes, unlike networkType.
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
            // Inherited cache; -1 means not yet computed.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!this.ipAddress.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, this.getIpAddress());
            }
            if (this.networkType != 0) {
                // computeUInt32Size(2, 300) is 1 + 2 = 3, and for -1 it is 1 + 5 = 6.
                size += CodedOutputStream.computeUInt32Size(2, this.networkType);
            }
            if (this.signalLevel != 0) {
                // computeInt32Size(3, -1) is 1 + 10 = 11, matching writeInt32.
                size += CodedOutputStream.computeInt32Size(3, this.signalLevel);
            }
            if (!this.bssid.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, this.getBssid());
            }
            if (!this.carrierName.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, this.getCarrierName());
            }
            if (this.simSlot != 0) {
                // Field 7 is the same number here as in writeTo, so the computed size counts tag
                // 56.
                size += CodedOutputStream.computeInt32Size(7, this.simSlot);
            }
            // Caches and returns the total.
            return this.memoizedSerializedSize = size;
        }

        /**
         * Same dispatch scheme: methodToInvoke selects the operation and each case casts arg1 and
         * arg2 itself.
         */
        @Override
        protected final Object dynamicMethod(final MethodToInvoke methodToInvoke, final Object arg1, final Object arg2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE: {
                    // New mutable instance for the parser or a builder's working copy.
                    return new DeviceNet();
                }
                case IS_INITIALIZED: {
                    // Returns the default, a non-null value, so every DeviceNet is reported
                    // initialized.
                    return DeviceNet.defaultInstance;
                }
                case MAKE_IMMUTABLE: {
                    // All fields are scalars or strings, so nothing needs freezing.
                    return null;
                }
                case NEW_BUILDER: {
                    // New builder tied to the shared default.
                    return new DeviceNetBuilder();
                }
                // Assignment order here does not affect the result, since each field is merged on its
                // own.
                case VISIT: {
                    final Visitor visitor = (Visitor)arg1;
                    final DeviceNet other = (DeviceNet)arg2;
                    // With the merge visitor, simSlot 2 here and 0 incoming stays 2; 0 here and 1
                    // incoming becomes 1.
                    this.simSlot = visitor.visitInt(this.simSlot != 0, this.simSlot, other.simSlot != 0, other.simSlot);
                    this.ipAddress = visitor.visitString(!this.ipAddress.isEmpty(), this.ipAddress, !other.ipAddress.isEmpty(), other.ipAddress);
                    this.networkType = visitor.visitInt(this.networkType != 0, this.networkType, other.networkType != 0, other.networkType);
                    this.signalLevel = visitor.visitInt(this.signalLevel != 0, this.signalLevel, other.signalLevel != 0, other.signalLevel);
                    this.bssid = visitor.visitString(!this.bssid.isEmpty(), this.bssid, !other.bssid.isEmpty(), other.bssid);
                    this.carrierName = visitor.visitString(!this.carrierName.isEmpty(), this.carrierName, !other.carrierName.isEmpty(), other.carrierName);
                    final GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    // Returns this instance with the merged values.
                    return this;
                }
                // Tags: 10, 34 and 42 are strings (wire type 2); 16, 24 and 56 are varints (wire type
                // 0), for example 3 << 3 | 0 = 24 for signalLevel.
                case MERGE_FROM_STREAM: {
                    final CodedInputStream input = (CodedInputStream)arg1;
                    final ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg2;
                    // Loop state: tag 0 or a false skipField result sets done.
                    boolean done = false;
                    while (!done) {
                        try {
                            // readTag returns 0 at the end of input or at the limit set when
                            // ReqHead reads tag 26.
                            final int tag = input.readTag();
                            switch (tag) {
                                case 0: {
                                    done = true;
                                    continue;
                                }
                                case 10: {
                                    // A repeated tag 10 replaces the earlier address; invalid
                                    // UTF-8 throws and is caught below.
                                    this.ipAddress = input.readStringRequireUtf8();
                                    continue;
                                }
                                case 16: {
                                    // readUInt32 pairs with writeUInt32; a 5-byte varint for
                                    // 0xFFFFFFFF comes back as -1.
                                    this.networkType = input.readUInt32();
                                    continue;
                                }
                                case 24: {
                                    // readInt32 also accepts the 10-byte form that writeInt32
                                    // produces for negatives.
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
                                    // Field 7; tag 56 = 7 << 3 | 0.
                                    this.simSlot = input.readInt32();
                                    continue;
                                }
                                // Any other tag ends here, including field 6. A false result ends the
                                // loop.
                                default: {
                                    // Unknown fields, field 6 included, are read past and dropped,
                                    // so writeTo never emits them.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                        continue;
                                    }
                                    continue;
                                }
                            }
                        }
                        catch (InvalidProtocolBufferException e) {
                            // The partly filled instance travels with the exception, wrapped as
                            // unchecked.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        }
                        catch (IOException e2) {
                            // Other IO failures become an InvalidProtocolBufferException with the
                            // same message and are wrapped the same way.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Falls through to the final return of the default instance.
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    // The same frozen object getDefaultInstance returns.
                    return DeviceNet.defaultInstance;
                }
                case GET_PARSER: {
                    // Unlocked first check: once the parser is set, callers skip the lock
                    // entirely.
                    if (DeviceNet.cachedParser == null) {
                        synchronized (DeviceNet.class) {
                            // Second check under the lock, so racing threads end up sharing one
                            // parser.
                            if (DeviceNet.cachedParser == null) {
                                // The parser keeps the default and fills a fresh
                                // NEW_MUTABLE_INSTANCE per parse through MERGE_FROM_STREAM.
                                DeviceNet.cachedParser = new DefaultInstanceBasedParser<DeviceNet>(DeviceNet.defaultInstance);
                            }
                        }
                    }
                    return DeviceNet.cachedParser;
                }
                default: {
                    // Operation values without a case throw.
                    throw new UnsupportedOperationException();
                }
            }
            // Only the MERGE_FROM_STREAM case reaches here.
            return DeviceNet.defaultInstance;
        }

        public static Parser<DeviceNet> parser() {
            // Returns the single cached parser; ReqHead calls this for each tag 26 it reads.
            return getDefaultInstance().getParserForType();
        }

        /**
         * Builder setters go through the private setters, so the null checks above apply.
         */
        public static final class DeviceNetBuilder extends GeneratedMessageLite.Builder<DeviceNet, DeviceNetBuilder> implements MessageLiteOrBuilder {
            /**
             * Created only by NEW_BUILDER; the base builder sets up its own mutable instance.
             */
            private DeviceNetBuilder() {
                super(DeviceNet.getDefaultInstance());
            }

            /**
             * copyOnWrite first, so a previously built message is not changed; then the private
             * setter rejects null.
             */
            public final DeviceNetBuilder setBssid(final String bssid) {
                this.copyOnWrite();
                this.instance.setBssid(bssid);
                return this;
            }

            public final DeviceNetBuilder setCarrierName(final String carrierName) {
                this.copyOnWrite();
                this.instance.setCarrierName(carrierName);
                return this;
            }

            /**
             * Any int; 0 leaves field 7 unwritten.
             */
            public final DeviceNetBuilder setSimSlot(final int simSlot) {
                this.copyOnWrite();
                this.instance.setSimSlot(simSlot);
                return this;
            }

            public final DeviceNetBuilder setIpAddress(final String ipAddress) {
                this.copyOnWrite();
                this.instance.setIpAddress(ipAddress);
                return this;
            }

            /**
             * Any int; negatives are sent as unsigned 32-bit values in 5 bytes.
             */
            public final DeviceNetBuilder setNetworkType(final int networkType) {
                this.copyOnWrite();
                this.instance.setNetworkType(networkType);
                return this;
            }

            /**
             * Any int; negatives take 10 varint bytes on the wire.
             */
            public final DeviceNetBuilder setSignalLevel(final int signalLevel) {
                this.copyOnWrite();
                this.instance.setSignalLevel(signalLevel);
                return this;
            }
        }
    }

    /**
     * ROM section of the request header: three strings and one integer, numbered 1 to 4.
     */
    public static final class DeviceRom extends GeneratedMessageLite<DeviceRom, DeviceRom.DeviceRomBuilder> implements MessageLiteOrBuilder {
        /**
         * Field 1, tag 10; the builder's setCodename stores it.
         */
        private String romVersion = "";
        /**
         * Field 2, tag 18; the builder's setDisplay stores it.
         */
        private String romVendor = "";
        /**
         * Field 3, tag 26; "" means absent.
         */
        private String romBuildDate = "";
        /**
         * Not written when 0, so a capacity of 0 reads back the same as an unset one.
         */
        private int romCapacity;
        /**
         * Frozen shared default; builders and the parser start from it.
         */
        private static final DeviceRom defaultInstance;
        /**
         * Created lazily under the class lock; volatile so other threads see it fully constructed.
         */
        private static volatile Parser<DeviceRom> cachedParser = null;

        static {
            // Runs at class load. The default instance is frozen before anything can use it.
            defaultInstance = new DeviceRom();
            DeviceRom.defaultInstance.makeImmutable();
        }

        /**
         * Instances come only from the static block and NEW_MUTABLE_INSTANCE in this file.
         */
        private DeviceRom() {
        }

        /**
         * Frozen instance whose strings are "" and whose romCapacity is 0.
         */
        public static DeviceRom getDefaultInstance() {
            return DeviceRom.defaultInstance;
        }

        /**
         * Never null; "" when absent.
         */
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
            // toBuilder merges the default into a new builder, which copies nothing since all its
            // fields count as absent.
            return DeviceRom.defaultInstance.toBuilder();
        }

        /**
         * Null is refused, which keeps the isEmpty guards from throwing.
         */
        private void setRomVendor(final String romVendor) {
            // Null is rejected before storing, so the previous vendor stays on failure.
            if (romVendor == null) {
                throw new NullPointerException();
            }
            this.romVendor = romVendor;
        }

        /**
         * Any int; written as uint32, so -1 takes 5 varint bytes after tag 32.
         */
        private void setRomCapacity(final int romCapacity) {
            this.romCapacity = romCapacity;
        }

        /**
         * Same null rule; "" makes romVersion unset.
         */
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
            // Inherited cache; -1 means not computed yet.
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
                // computeUInt32Size(4, 128) is 1 + 2 = 3, since 128 is the first value that needs
                // a second varint byte.
                size += CodedOutputStream.computeUInt32Size(4, this.romCapacity);
            }
            // Caches and returns the total.
            return this.memoizedSerializedSize = size;
        }

        /**
         * Fields go out in number order 1 to 4. romCapacity is written with the same call whose size
         * is counted in getSerializedSize.
         */
        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            // getRomVersion returns the field just tested.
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
                // writeUInt32 matches computeUInt32Size above and readUInt32 in MERGE_FROM_STREAM.
                output.writeUInt32(4, this.romCapacity);
            }
        }

        /**
         * Same dispatch scheme as the other messages: the operation is chosen by methodToInvoke
         * and each case casts its own arguments.
         */
        @Override
        protected final Object dynamicMethod(final MethodToInvoke methodToInvoke, final Object arg1, final Object arg2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE: {
                    // Fresh mutable instance for parsing or a builder.
                    return new DeviceRom();
                }
                // A non-null answer means initialized. There is nothing to check.
                case IS_INITIALIZED: {
                    return DeviceRom.defaultInstance;
                }
                case MAKE_IMMUTABLE: {
                    // Only strings and an int, so there is nothing to freeze.
                    return null;
                }
                case NEW_BUILDER: {
                    // New builder tied to the shared default.
                    return new DeviceRomBuilder();
                }
                // Incoming 0 or "" is treated as absent and does not overwrite the current value.
                case VISIT: {
                    final Visitor visitor = (Visitor)arg1;
                    final DeviceRom other = (DeviceRom)arg2;
                    // With the merge visitor, romCapacity 64 here and 0 incoming stays 64; 0 here
                    // and 128 incoming becomes 128.
                    this.romCapacity = visitor.visitInt(this.romCapacity != 0, this.romCapacity, other.romCapacity != 0, other.romCapacity);
                    this.romVersion = visitor.visitString(!this.romVersion.isEmpty(), this.romVersion, !other.romVersion.isEmpty(), other.romVersion);
                    this.romVendor = visitor.visitString(!this.romVendor.isEmpty(), this.romVendor, !other.romVendor.isEmpty(), other.romVendor);
                    this.romBuildDate = visitor.visitString(!this.romBuildDate.isEmpty(), this.romBuildDate, !other.romBuildDate.isEmpty(), other.romBuildDate);
                    final GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    // Returns the merged instance.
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
                            // readTag returns 0 at end of input or at the limit set when ReqHead
                            // reads tag 42.
                            final int tag = input.readTag();
                            switch (tag) {
                                case 0: {
                                    done = true;
                                    continue;
                                }
                                case 10: {
                                    // The last occurrence of tag 10 wins; invalid UTF-8 throws and
                                    // is caught below.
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
                                    // readUInt32 restores the int written by writeUInt32; values
                                    // above 2^31 - 1 come back negative.
                                    this.romCapacity = input.readUInt32();
                                    continue;
                                }
                                // Any other tag is handed on, and a false result stops reading.
                                default: {
                                    // Unknown fields are skipped by wire type and not stored.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                        continue;
                                    }
                                    continue;
                                }
                            }
                        }
                        catch (InvalidProtocolBufferException e) {
                            // The partly filled instance is attached before the exception is
                            // rethrown unchecked.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        }
                        catch (IOException e2) {
                            // Plain IO errors take the same wrapped shape.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // The method then returns the default instance rather than this message.
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    // The same object as getDefaultInstance.
                    return DeviceRom.defaultInstance;
                }
                case GET_PARSER: {
                    if (DeviceRom.cachedParser == null) {
                        synchronized (DeviceRom.class) {
                            if (DeviceRom.cachedParser == null) {
                                // Created once; later calls return this parser unchanged.
                                DeviceRom.cachedParser = new DefaultInstanceBasedParser<DeviceRom>(DeviceRom.defaultInstance);
                            }
                        }
                    }
                    return DeviceRom.cachedParser;
                }
                default: {
                    // Operation values without a case throw.
                    throw new UnsupportedOperationException();
                }
            }
            // Reached by MERGE_FROM_STREAM only.
            return DeviceRom.defaultInstance;
        }

        public static Parser<DeviceRom> parser() {
            // Cached parser via GET_PARSER; ReqHead uses it for each tag 42.
            return getDefaultInstance().getParserForType();
        }

        /**
         * Setters route through the private setters, so a null string throws NullPointerException.
         */
        public static final class DeviceRomBuilder extends GeneratedMessageLite.Builder<DeviceRom, DeviceRomBuilder> implements MessageLiteOrBuilder {
            /**
             * Created only by NEW_BUILDER; the base builder makes its own mutable instance.
             */
            private DeviceRomBuilder() {
                super(DeviceRom.getDefaultInstance());
            }

            /**
             * Stores romVendor, field 2, through the private setter after copyOnWrite; null
             * throws.
             */
            public final DeviceRomBuilder setDisplay(final String romVendor) {
                this.copyOnWrite();
                this.instance.setRomVendor(romVendor);
                return this;
            }

            /**
             * Stores romCapacity, field 4; 0 leaves it off the wire, and negatives are sent as
             * unsigned 32-bit values.
             */
            public final DeviceRomBuilder setSdkInt(final int romCapacity) {
                this.copyOnWrite();
                this.instance.setRomCapacity(romCapacity);
                return this;
            }

            /**
             * Stores romVersion, field 1; null throws and "" makes it absent.
             */
            public final DeviceRomBuilder setCodename(final String romVersion) {
                this.copyOnWrite();
                this.instance.setRomVersion(romVersion);
                return this;
            }
        }
    }

    /**
     * Request header: four nested sections plus protocol metadata. Nested sections use null for
     * absent, unlike the scalar fields, which use 0 or "".
     */
    public static final class ReqHead extends GeneratedMessageLite<ReqHead, ReqHead.ReqHeadBuilder> implements MessageLiteOrBuilder {
        /**
         * Stays null until set or parsed. The getters substitute the default instance, so through a
         * getter an absent section looks the same as an empty one; writeTo tests the field itself.
         */
        private AppInfo appInfo;
        /**
         * Field 3, tag 26; null until set, parsed or merged.
         */
        private DeviceNet deviceNet;
        /**
         * Field 4, tag 34; null until set, parsed or merged.
         */
        private DeviceHardware deviceHardware;
        /**
         * Field 5, tag 42; null until set, parsed or merged.
         */
        private DeviceRom deviceRom;
        /**
         * Field 1, tag 8, written as uint32.
         */
        private int protocolVersion;
        /**
         * Field 6, tag 48, an int64 varint; 0 is not written.
         */
        private long sequence;
        /**
         * Field 7, tag 58; starts as "".
         */
        private String token = "";
        /**
         * Field 8, tag 64, written as int32.
         */
        private int retryCount;
        /**
         * Frozen default with all sections null and all scalars unset.
         */
        private static final ReqHead defaultInstance;
        /**
         * Built once under the class lock; volatile for safe publication.
         */
        private static volatile Parser<ReqHead> cachedParser = null;

        static {
            // Runs at class load. The frozen default has all four sections null.
            defaultInstance = new ReqHead();
            ReqHead.defaultInstance.makeImmutable();
        }

        /**
         * Created in this file only by the static block and NEW_MUTABLE_INSTANCE.
         */
        private ReqHead() {
        }

        public static ReqHeadBuilder createBuilder() {
            // toBuilder merges the default into a new builder; with null sections and empty
            // scalars there is nothing to copy.
            return ReqHead.defaultInstance.toBuilder();
        }

        /**
         * Never null; "" when absent.
         */
        public String getToken() {
            return this.token;
        }

        /**
         * Null is refused. An empty AppInfo still counts as present and is written as field 2 with
         * length 0, which takes 2 bytes.
         */
        private void setAppInfo(final AppInfo value) {
            // Checked first, so a rejected call keeps the old section. The given object itself is
            // stored in the field.
            if (value == null) {
                throw new NullPointerException();
            }
            this.appInfo = value;
        }

        /**
         * Same null rule as setAppInfo, for field 4.
         */
        private void setDeviceHardware(final DeviceHardware value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.deviceHardware = value;
        }

        /**
         * Same null rule, for field 5.
         */
        private void setDeviceRom(final DeviceRom value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.deviceRom = value;
        }

        /**
         * Any int; written as uint32, so negatives take 5 varint bytes after tag 8.
         */
        private void setProtocolVersion(final int protocolVersion) {
            this.protocolVersion = protocolVersion;
        }

        /**
         * Same null rule, for field 3.
         */
        private void setDeviceNet(final DeviceNet value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.deviceNet = value;
        }

        /**
         * Never returns null. Use the field, not this getter, to tell whether a ROM section was set.
         */
        public DeviceRom getDeviceRom() {
            return (this.deviceRom == null) ? DeviceRom.getDefaultInstance() : this.deviceRom;
        }

        public AppInfo getAppInfo() {
            // Falls back to the frozen default when field 2 is null, so callers can read its
            // strings without a null check.
            return (this.appInfo == null) ? AppInfo.getDefaultInstance() : this.appInfo;
        }

        public DeviceHardware getDeviceHardware() {
            // Falls back to the frozen default when field 4 is null.
            return (this.deviceHardware == null) ? DeviceHardware.getDefaultInstance() : this.deviceHardware;
        }

        public DeviceNet getDeviceNet() {
            // Falls back to the frozen default when field 3 is null.
            return (this.deviceNet == null) ? DeviceNet.getDefaultInstance() : this.deviceNet;
        }

        /**
         * Nested sections are written only when their field is non-null, even if the section itself
         * has every field empty.
         */
        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            // protocolVersion 1 costs 2 bytes: tag 8 and the varint 1.
            if (this.protocolVersion != 0) {
                output.writeUInt32(1, this.protocolVersion);
            }
            if (this.appInfo != null) {
                // writeMessage writes tag 18, then the section's size as a varint, then the
                // section's own writeTo output; the size comes from the section's
                // getSerializedSize, so those two must agree.
                output.writeMessage(2, this.getAppInfo());
            }
            if (this.deviceNet != null) {
                // Field 3 goes after field 2; the same tag, length and body layout applies.
                output.writeMessage(3, this.getDeviceNet());
            }
            if (this.deviceHardware != null) {
                // Field 4 for the hardware section.
                output.writeMessage(4, this.getDeviceHardware());
            }
            if (this.deviceRom != null) {
                // Field 5 for the ROM section.
                output.writeMessage(5, this.getDeviceRom());
            }
            if (this.sequence != 0L) {
                // sequence 300 adds tag 48 plus 2 varint bytes, 3 in all.
                output.writeInt64(6, this.sequence);
            }
            if (!this.token.isEmpty()) {
                // token "ab" adds tag 58, length 2 and two bytes, 4 in all.
                output.writeString(7, this.getToken());
            }
            if (this.retryCount != 0) {
                // A negative retryCount takes 10 varint bytes, as with any int32.
                output.writeInt32(8, this.retryCount);
            }
        }

        /**
         * A stored value other than -1 is returned as is. A nested section costs tag + length + its
         * own size: an AppInfo of 5 bytes in field 2 adds 1 + 1 + 5 = 7.
         */
        @Override
        public int getSerializedSize() {
            // Inherited cache; -1 means not computed yet.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (this.protocolVersion != 0) {
                size += CodedOutputStream.computeUInt32Size(1, this.protocolVersion);
            }
            if (this.appInfo != null) {
                // computeMessageSize calls the section's getSerializedSize, which caches in that
                // section, so writeMessage later reuses the same number instead of recounting.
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
            // Caches and returns the total.
            return this.memoizedSerializedSize = size;
        }

        /**
         * Same dispatch scheme as the section messages.
         */
        @Override
        protected final Object dynamicMethod(final MethodToInvoke methodToInvoke, final Object arg1, final Object arg2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE: {
                    // Fresh instance with null sections, used by the parser and builders.
                    return new ReqHead();
                }
                case IS_INITIALIZED: {
                    // A non-null result means initialized; the sections are not checked either.
                    return ReqHead.defaultInstance;
                }
                case MAKE_IMMUTABLE: {
                    // Returns without touching any field, the nested sections included.
                    return null;
                }
                case NEW_BUILDER: {
                    // New builder tied to the shared default.
                    return new ReqHeadBuilder();
                }
                // Scalars merge only when nonzero or non-empty on the incoming side. Nested sections
                // are passed to the visitor as they are, including null.
                case VISIT: {
                    // arg1 is the visitor and arg2 the message merged in.
                    final Visitor visitor = (Visitor)arg1;
                    final ReqHead other = (ReqHead)arg2;
                    // Under the merge visitor, a protocolVersion of 0 incoming keeps the current
                    // value, while 2 incoming replaces it.
                    this.protocolVersion = visitor.visitInt(this.protocolVersion != 0, this.protocolVersion, other.protocolVersion != 0, other.protocolVersion);
                    // The visitor receives both section references, either possibly null, and its
                    // result replaces the field.
                    this.appInfo = visitor.visitMessage(this.appInfo, other.appInfo);
                    this.deviceNet = visitor.visitMessage(this.deviceNet, other.deviceNet);
                    this.deviceHardware = visitor.visitMessage(this.deviceHardware, other.deviceHardware);
                    this.deviceRom = visitor.visitMessage(this.deviceRom, other.deviceRom);
                    this.sequence = visitor.visitLong(this.sequence != 0L, this.sequence, other.sequence != 0L, other.sequence);
                    this.token = visitor.visitString(!this.token.isEmpty(), this.token, !other.token.isEmpty(), other.token);
                    this.retryCount = visitor.visitInt(this.retryCount != 0, this.retryCount, other.retryCount != 0, other.retryCount);
                    final GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    // Returns this header with the merged values.
                    return this;
                }
                // Tags: 8 is field 1 as a varint; 18, 26, 34 and 42 are the nested sections (field <<
                // 3 | 2); 48 and 64 are varints; 58 is the token string.
                case MERGE_FROM_STREAM: {
                    final CodedInputStream input = (CodedInputStream)arg1;
                    final ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg2;
                    // Reading goes on until tag 0 or a false skipField result sets done.
                    boolean done = false;
                    while (!done) {
                        try {
                            // readTag returns 0 at the end of the input.
                            final int tag = input.readTag();
                            switch (tag) {
                                case 0: {
                                    done = true;
                                    continue;
                                }
                                case 8: {
                                    // readUInt32 pairs with writeUInt32 in writeTo.
                                    this.protocolVersion = input.readUInt32();
                                    continue;
                                }
                                // If field 2 appears more than once, the earlier value is turned into
                                // a builder and given the newly read one. The builder's result then
                                // replaces the field.
                                case 18: {
                                    // Stays null on the first occurrence of field 2, so the parsed
                                    // section is stored as read.
                                    AppInfo.AppInfoBuilder subBuilder = null;
                                    if (this.appInfo != null) {
                                        subBuilder = this.appInfo.toBuilder();
                                    }
                                    // readMessage reads the length, limits the stream to it and
                                    // runs AppInfo's parser inside that limit, so AppInfo's loop
                                    // sees tag 0 at the section's end.
                                    this.appInfo = input.readMessage(AppInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.appInfo);
                                        // Example: a first AppInfo with packageName "a" and a
                                        // second with channel 3 give one AppInfo with both; a
                                        // field present in both takes the second value.
                                        this.appInfo = subBuilder.buildPartial();
                                    }
                                    continue;
                                }
                                case 26: {
                                    // Same repeat-merging steps as field 2, for the network
                                    // section.
                                    DeviceNet.DeviceNetBuilder subBuilder2 = null;
                                    if (this.deviceNet != null) {
                                        subBuilder2 = this.deviceNet.toBuilder();
                                    }
                                    // Parsed within the length prefix of tag 26 by DeviceNet's
                                    // cached parser.
                                    this.deviceNet = input.readMessage(DeviceNet.parser(), extensionRegistry);
                                    if (subBuilder2 != null) {
                                        subBuilder2.mergeFrom(this.deviceNet);
                                        this.deviceNet = subBuilder2.buildPartial();
                                    }
                                    continue;
                                }
                                case 34: {
                                    // Same repeat-merging steps, for the hardware section in field
                                    // 4.
                                    DeviceHardware.DeviceHardwareBuilder subBuilder3 = null;
                                    if (this.deviceHardware != null) {
                                        subBuilder3 = this.deviceHardware.toBuilder();
                                    }
                                    // Parsed within the length prefix of tag 34 by
                                    // DeviceHardware's cached parser.
                                    this.deviceHardware = input.readMessage(DeviceHardware.parser(), extensionRegistry);
                                    if (subBuilder3 != null) {
                                        subBuilder3.mergeFrom(this.deviceHardware);
                                        this.deviceHardware = subBuilder3.buildPartial();
                                    }
                                    continue;
                                }
                                case 42: {
                                    // Same repeat-merging steps, for the ROM section in field 5.
                                    DeviceRom.DeviceRomBuilder subBuilder4 = null;
                                    if (this.deviceRom != null) {
                                        subBuilder4 = this.deviceRom.toBuilder();
                                    }
                                    // Parsed within the length prefix of tag 42 by DeviceRom's
                                    // cached parser.
                                    this.deviceRom = input.readMessage(DeviceRom.parser(), extensionRegistry);
                                    if (subBuilder4 != null) {
                                        subBuilder4.mergeFrom(this.deviceRom);
                                        this.deviceRom = subBuilder4.buildPartial();
                                    }
                                    continue;
                                }
                                case 48: {
                                    // readInt64 pairs with writeInt64 for field 6.
                                    this.sequence = input.readInt64();
                                    continue;
                                }
                                case 58: {
                                    // The last tag 58 wins; invalid UTF-8 throws and is caught
                                    // below.
                                    this.token = input.readStringRequireUtf8();
                                    continue;
                                }
                                case 64: {
                                    // readInt32 accepts the 10-byte negatives that writeInt32
                                    // produces.
                                    this.retryCount = input.readInt32();
                                    continue;
                                }
                                // Any other tag goes here. A false result ends the loop.
                                default: {
                                    // Unknown fields are skipped and not kept.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                        continue;
                                    }
                                    continue;
                                }
                            }
                        }
                        catch (InvalidProtocolBufferException e) {
                            // Rethrown unchecked with this partly filled header attached,
                            // including any sections already parsed.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        }
                        catch (IOException e2) {
                            // Other IO errors are rewrapped in the same shape.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Control falls to the final return, which gives the default instance.
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    // The frozen default with null sections.
                    return ReqHead.defaultInstance;
                }
                case GET_PARSER: {
                    if (ReqHead.cachedParser == null) {
                        synchronized (ReqHead.class) {
                            if (ReqHead.cachedParser == null) {
                                // Built once; later calls reuse it.
                                ReqHead.cachedParser = new DefaultInstanceBasedParser<ReqHead>(ReqHead.defaultInstance);
                            }
                        }
                    }
                    return ReqHead.cachedParser;
                }
                default: {
                    // Operation values without a case throw.
                    throw new UnsupportedOperationException();
                }
            }
            // Reached only after the MERGE_FROM_STREAM case.
            return ReqHead.defaultInstance;
        }

        /**
         * Each setter uses the private setter, so a null section throws NullPointerException.
         */
        public static final class ReqHeadBuilder extends GeneratedMessageLite.Builder<ReqHead, ReqHeadBuilder> implements MessageLiteOrBuilder {
            /**
             * Created only by NEW_BUILDER; the base builder makes its own mutable instance from
             * this default.
             */
            private ReqHeadBuilder() {
                super(ReqHead.defaultInstance);
            }

            /**
             * copyOnWrite first; the section is then stored as the same object, and null throws.
             */
            public final ReqHeadBuilder setAppInfo(final AppInfo value) {
                this.copyOnWrite();
                this.instance.setAppInfo(value);
                return this;
            }

            /**
             * Sets field 4; null throws.
             */
            public final ReqHeadBuilder setDeviceHardware(final DeviceHardware value) {
                this.copyOnWrite();
                this.instance.setDeviceHardware(value);
                return this;
            }

            /**
             * Sets field 5; null throws.
             */
            public final ReqHeadBuilder setDeviceRom(final DeviceRom value) {
                this.copyOnWrite();
                this.instance.setDeviceRom(value);
                return this;
            }

            /**
             * Any int; 0 leaves field 1 unwritten.
             */
            public final ReqHeadBuilder setProtocolVersion(final int protocolVersion) {
                this.copyOnWrite();
                this.instance.setProtocolVersion(protocolVersion);
                return this;
            }

            /**
             * Sets field 3; null throws.
             */
            public final ReqHeadBuilder setDeviceNet(final DeviceNet value) {
                this.copyOnWrite();
                this.instance.setDeviceNet(value);
                return this;
            }
        }
    }

    /**
     * Response header: status, result code, message and session token, numbered 1 to 4.
     */
    public static final class RspHead extends GeneratedMessageLite<RspHead, RspHead.RspHeadBuilder> implements MessageLiteOrBuilder {
        /**
         * status and resultCode are not written when 0, so a real 0 reads back the same as unset.
         */
        private int status;
        /**
         * Field 2, tag 16, written as uint32 like status.
         */
        private int resultCode;
        /**
         * Field 3, tag 26; "" means absent.
         */
        private String message = "";
        /**
         * Field 4, tag 34; "" means absent.
         */
        private String sessionToken = "";
        /**
         * Assigned in the static block near the end of the class, which runs at class load like
         * any static block.
         */
        private static final RspHead defaultInstance;
        /**
         * Created on first GET_PARSER under the class lock; volatile so the finished parser is visible
         * to other threads.
         */
        private static volatile Parser<RspHead> cachedParser = null;

        /**
         * Created in this file only by the static block and NEW_MUTABLE_INSTANCE.
         */
        private RspHead() {
        }

        /**
         * Never null; "" when absent.
         */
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
                // writeUInt32 sends status as unsigned: 200 takes tag 8 plus 2 varint bytes, 3 in
                // all.
                output.writeUInt32(1, this.status);
            }
            if (this.resultCode != 0) {
                // resultCode -1 is sent as 0xFFFFFFFF in 5 varint bytes and read back as -1 by
                // readUInt32.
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
            // Inherited cache; -1 means not computed yet.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (this.status != 0) {
                // computeUInt32Size must match writeUInt32 above; using the int32 variant in only
                // one place would change the byte count for negatives.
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
            // Caches and returns the total.
            return this.memoizedSerializedSize = size;
        }

        /**
         * Same dispatch scheme as the other messages.
         */
        @Override
        protected final Object dynamicMethod(final MethodToInvoke methodToInvoke, final Object arg1, final Object arg2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE: {
                    // Fresh mutable instance for the parser or a builder.
                    return new RspHead();
                }
                case IS_INITIALIZED: {
                    // A non-null result means initialized; nothing is checked.
                    return RspHead.defaultInstance;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze for two ints and two strings.
                    return null;
                }
                case NEW_BUILDER: {
                    // New builder tied to the shared default.
                    return new RspHeadBuilder();
                }
                // An incoming 0 or "" is taken as absent and keeps the current value.
                case VISIT: {
                    final Visitor visitor = (Visitor)arg1;
                    final RspHead other = (RspHead)arg2;
                    // status 200 here and 0 incoming stays 200 under the merge visitor; 0 here and
                    // 404 incoming becomes 404.
                    this.status = visitor.visitInt(this.status != 0, this.status, other.status != 0, other.status);
                    this.resultCode = visitor.visitInt(this.resultCode != 0, this.resultCode, other.resultCode != 0, other.resultCode);
                    this.message = visitor.visitString(!this.message.isEmpty(), this.message, !other.message.isEmpty(), other.message);
                    this.sessionToken = visitor.visitString(!this.sessionToken.isEmpty(), this.sessionToken, !other.sessionToken.isEmpty(), other.sessionToken);
                    final GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    // Returns this header with the merged values.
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
                            // readTag returns 0 at the end of the input.
                            final int tag = input.readTag();
                            switch (tag) {
                                case 0: {
                                    done = true;
                                    continue;
                                }
                                case 8: {
                                    // readUInt32 pairs with writeUInt32 for field 1.
                                    this.status = input.readUInt32();
                                    continue;
                                }
                                case 16: {
                                    this.resultCode = input.readUInt32();
                                    continue;
                                }
                                case 26: {
                                    // The last tag 26 wins; invalid UTF-8 throws.
                                    this.message = input.readStringRequireUtf8();
                                    continue;
                                }
                                case 34: {
                                    this.sessionToken = input.readStringRequireUtf8();
                                    continue;
                                }
                                default: {
                                    // Unknown fields are read past and dropped; a false result
                                    // ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                        continue;
                                    }
                                    continue;
                                }
                            }
                        }
                        catch (InvalidProtocolBufferException e) {
                            // The partly filled header travels with the unchecked exception.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        }
                        catch (IOException e2) {
                            // Other IO errors are rewrapped the same way.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Falls through to return the default instance.
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    // The frozen default.
                    return RspHead.defaultInstance;
                }
                case GET_PARSER: {
                    if (RspHead.cachedParser == null) {
                        synchronized (RspHead.class) {
                            if (RspHead.cachedParser == null) {
                                // Built once; later calls reuse it.
                                RspHead.cachedParser = new DefaultInstanceBasedParser<RspHead>(RspHead.defaultInstance);
                            }
                        }
                    }
                    return RspHead.cachedParser;
                }
                default: {
                    // Operation values without a case throw.
                    throw new UnsupportedOperationException();
                }
            }
            // Reached only after the MERGE_FROM_STREAM case.
            return RspHead.defaultInstance;
        }

        static {
            // Runs at class load even though it sits after the methods, so defaultInstance is
            // ready before any method can use it.
            defaultInstance = new RspHead();
            RspHead.defaultInstance.makeImmutable();
        }

        /**
         * Created only by the NEW_BUILDER case.
         */
        public static final class RspHeadBuilder extends GeneratedMessageLite.Builder<RspHead, RspHeadBuilder> implements MessageLiteOrBuilder {
            private RspHeadBuilder() {
                // The base builder keeps this default and makes its own mutable instance.
                super(RspHead.defaultInstance);
            }
        }
    }

    /**
     * Ticket message: id, token and signature strings plus a validity in seconds, numbered 1 to 4.
     */
    public static final class Ticket extends GeneratedMessageLite<Ticket, Ticket.TicketBuilder> implements MessageLiteOrBuilder {
        /**
         * Field 1, tag 10; "" means absent.
         */
        private String ticketId = "";
        /**
         * Field 2, tag 18; "" means absent.
         */
        private String ticketToken = "";
        /**
         * Field 3, tag 26; "" means absent.
         */
        private String ticketSignature = "";
        /**
         * Not written when 0, so a validity of 0 cannot be sent as an explicit value.
         */
        private int validitySeconds;
        /**
         * Assigned in the static block at the end of the class.
         */
        private static final Ticket defaultInstance;
        /**
         * Lazily built under the class lock; volatile for safe publication.
         */
        private static volatile Parser<Ticket> cachedParser = null;

        /**
         * Created in this file only by the static block and NEW_MUTABLE_INSTANCE.
         */
        private Ticket() {
        }

        /**
         * Never null; "" when absent.
         */
        public String getTicketToken() {
            return this.ticketToken;
        }

        public String getTicketSignature() {
            return this.ticketSignature;
        }

        public String getTicketId() {
            return this.ticketId;
        }

        /**
         * Same dispatch scheme as the other messages.
         */
        @Override
        protected final Object dynamicMethod(final MethodToInvoke methodToInvoke, final Object arg1, final Object arg2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE: {
                    // Fresh mutable instance for the parser or a builder.
                    return new Ticket();
                }
                case IS_INITIALIZED: {
                    // A non-null result means initialized; nothing is checked.
                    return Ticket.defaultInstance;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze for three strings and an int.
                    return null;
                }
                case NEW_BUILDER: {
                    // New builder tied to the shared default.
                    return new TicketBuilder();
                }
                // Fields merge only when nonzero or non-empty on the incoming side.
                case VISIT: {
                    final Visitor visitor = (Visitor)arg1;
                    final Ticket other = (Ticket)arg2;
                    // validitySeconds 3600 here and 0 incoming stays 3600 under the merge visitor;
                    // 0 here and 60 incoming becomes 60.
                    this.validitySeconds = visitor.visitInt(this.validitySeconds != 0, this.validitySeconds, other.validitySeconds != 0, other.validitySeconds);
                    this.ticketId = visitor.visitString(!this.ticketId.isEmpty(), this.ticketId, !other.ticketId.isEmpty(), other.ticketId);
                    this.ticketToken = visitor.visitString(!this.ticketToken.isEmpty(), this.ticketToken, !other.ticketToken.isEmpty(), other.ticketToken);
                    this.ticketSignature = visitor.visitString(!this.ticketSignature.isEmpty(), this.ticketSignature, !other.ticketSignature.isEmpty(), other.ticketSignature);
                    final GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    // Returns this ticket with the merged values.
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
                            // readTag returns 0 at the end of the input.
                            final int tag = input.readTag();
                            switch (tag) {
                                case 0: {
                                    done = true;
                                    continue;
                                }
                                case 10: {
                                    // The last tag 10 wins; invalid UTF-8 throws and is caught
                                    // below.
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
                                    // readUInt32 pairs with writeUInt32 in writeTo.
                                    this.validitySeconds = input.readUInt32();
                                    continue;
                                }
                                default: {
                                    // Unknown fields are skipped by wire type and not stored.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                        continue;
                                    }
                                    continue;
                                }
                            }
                        }
                        catch (InvalidProtocolBufferException e) {
                            // The partly filled ticket is attached to the unchecked exception.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        }
                        catch (IOException e2) {
                            // Other IO errors are rewrapped the same way.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Control falls to the final return, which gives the default instance.
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    // The frozen default.
                    return Ticket.defaultInstance;
                }
                case GET_PARSER: {
                    if (Ticket.cachedParser == null) {
                        synchronized (Ticket.class) {
                            if (Ticket.cachedParser == null) {
                                // Built once; later calls reuse it.
                                Ticket.cachedParser = new DefaultInstanceBasedParser<Ticket>(Ticket.defaultInstance);
                            }
                        }
                    }
                    return Ticket.cachedParser;
                }
                default: {
                    // Operation values without a case throw.
                    throw new UnsupportedOperationException();
                }
            }
            // Reached only after the MERGE_FROM_STREAM case.
            return Ticket.defaultInstance;
        }

        /**
         * A stored value other than -1 is returned as is. A ticketId of 10 ASCII characters adds 1 + 1
         * + 10 = 12 bytes; once a string reaches 128 bytes its length prefix needs 2 bytes.
         */
        @Override
        public int getSerializedSize() {
            // Inherited cache; -1 means not computed yet.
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
                // computeUInt32Size(4, 3600) is 1 + 2 = 3, since 3600 needs two 7-bit groups.
                size += CodedOutputStream.computeUInt32Size(4, this.validitySeconds);
            }
            // Caches and returns the total.
            return this.memoizedSerializedSize = size;
        }

        /**
         * Guards and order must match getSerializedSize so the written bytes equal the computed size.
         */
        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            if (!this.ticketId.isEmpty()) {
                // getTicketId returns the field just tested.
                output.writeString(1, this.getTicketId());
            }
            if (!this.ticketToken.isEmpty()) {
                output.writeString(2, this.getTicketToken());
            }
            if (!this.ticketSignature.isEmpty()) {
                output.writeString(3, this.getTicketSignature());
            }
            if (this.validitySeconds != 0) {
                // writeUInt32 matches the size call in getSerializedSize.
                output.writeUInt32(4, this.validitySeconds);
            }
        }

        static {
            // Runs at class load even though it is placed after the methods.
            defaultInstance = new Ticket();
            Ticket.defaultInstance.makeImmutable();
        }

        /**
         * Created only by the NEW_BUILDER case.
         */
        public static final class TicketBuilder extends GeneratedMessageLite.Builder<Ticket, TicketBuilder> implements MessageLiteOrBuilder {
            private TicketBuilder() {
                // The base builder keeps this default and makes its own mutable instance.
                super(Ticket.defaultInstance);
            }
        }
    }
}
