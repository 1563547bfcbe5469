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
 * Application section of the request header. Zero numbers and empty strings are treated as unset
 * and are not written, so a real 0 or "" cannot be told apart from a field that was never set.
 */
public final class Head$AppInfo extends GeneratedMessageLite<Head$AppInfo, Head$AppInfo.AppInfoBuilder> implements MessageLiteOrBuilder {
    private int channel;
    private long timestamp;
    private int platform;
    private String packageName = "";
    private String versionName = "";
    private String signature = "";
    private String installer = "";
    /**
     * Shared instance with every field at its default. createBuilder seeds new builders from it,
     * and the cached parser is built around it.
     */
    private static final Head$AppInfo defaultInstance;
    /**
     * Created lazily on the first GET_PARSER request. The field is volatile so that the
     * double-checked lock below hands other threads a fully built parser.
     */
    private static volatile Parser<Head$AppInfo> cachedParser = null;

    static {
        // Runs once when the class loads. After makeImmutable the shared default must not be
        // changed.
        defaultInstance = new Head$AppInfo();
        Head$AppInfo.defaultInstance.makeImmutable();
    }

    private Head$AppInfo() {
    }

    public static Head$AppInfo getDefaultInstance() {
        return Head$AppInfo.defaultInstance;
    }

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
        return Head$AppInfo.defaultInstance.toBuilder();
    }

    /**
     * Null is rejected rather than stored, so the string fields are never null and the isEmpty
     * guards in writeTo and getSerializedSize cannot throw.
     */
    private void setPackageName(final String packageName) {
        if (packageName == null) {
            throw new NullPointerException();
        }
        this.packageName = packageName;
    }

    private void setVersionName(final String versionName) {
        if (versionName == null) {
            throw new NullPointerException();
        }
        this.versionName = versionName;
    }

    private void setChannel(final int channel) {
        this.channel = channel;
    }

    private void setInstaller(final String installer) {
        if (installer == null) {
            throw new NullPointerException();
        }
        this.installer = installer;
    }

    private void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

    private void setSignature(final String signature) {
        if (signature == null) {
            throw new NullPointerException();
        }
        this.signature = signature;
    }

    private void setPlatform(final int platform) {
        this.platform = platform;
    }

    /**
     * Fields are written in field-number order. Every guard here must match the one in
     * getSerializedSize, or the size reported beforehand will not match the bytes written.
     */
    @Override
    public void writeTo(final CodedOutputStream output) throws IOException {
        if (!this.packageName.isEmpty()) {
            output.writeString(1, this.getPackageName());
        }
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
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.packageName.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, this.getPackageName());
        }
        if (this.timestamp != 0L) {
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
            size += CodedOutputStream.computeInt32Size(6, this.platform);
        }
        if (this.channel != 0) {
            size += CodedOutputStream.computeInt32Size(7, this.channel);
        }
        return this.memoizedSerializedSize = size;
    }

    @Override
    protected final Object dynamicMethod(final MethodToInvoke methodToInvoke, final Object arg1, final Object arg2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new Head$AppInfo();
            }
            // Any non-null result reports the message as initialized. No field is checked.
            case IS_INITIALIZED: {
                return Head$AppInfo.defaultInstance;
            }
            // There are no list or map fields to freeze, so there is nothing to do here.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new AppInfoBuilder();
            }
            // Presence is judged by nonzero or non-empty on both sides, so an incoming 0 or "" is
            // never treated as set.
            case VISIT: {
                final Visitor visitor = (Visitor)arg1;
                final Head$AppInfo other = (Head$AppInfo)arg2;
                this.channel = visitor.visitInt(this.channel != 0, this.channel, other.channel != 0, other.channel);
                this.packageName = visitor.visitString(!this.packageName.isEmpty(), this.packageName, !other.packageName.isEmpty(), other.packageName);
                this.timestamp = visitor.visitLong(this.timestamp != 0L, this.timestamp, other.timestamp != 0L, other.timestamp);
                this.versionName = visitor.visitString(!this.versionName.isEmpty(), this.versionName, !other.versionName.isEmpty(), other.versionName);
                this.signature = visitor.visitString(!this.signature.isEmpty(), this.signature, !other.signature.isEmpty(), other.signature);
                this.installer = visitor.visitString(!this.installer.isEmpty(), this.installer, !other.installer.isEmpty(), other.installer);
                this.platform = visitor.visitInt(this.platform != 0, this.platform, other.platform != 0, other.platform);
                final GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            // Reads tags until tag 0, which marks end of input. A tag is field number << 3 | wire
            // type: 10 is field 1 with a length prefix, 16 is field 2 as a varint, and 56 is field
            // 7 as a varint.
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
                                this.packageName = input.readStringRequireUtf8();
                                continue;
                            }
                            case 16: {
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
            case GET_DEFAULT_INSTANCE: {
                return Head$AppInfo.defaultInstance;
            }
            // The unlocked check avoids taking the lock once the parser exists. The check under
            // the lock stops two threads from each creating a parser.
            case GET_PARSER: {
                if (Head$AppInfo.cachedParser == null) {
                    synchronized (Head$AppInfo.class) {
                        if (Head$AppInfo.cachedParser == null) {
                            Head$AppInfo.cachedParser = new DefaultInstanceBasedParser<Head$AppInfo>(Head$AppInfo.defaultInstance);
                        }
                    }
                }
                return Head$AppInfo.cachedParser;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
        return Head$AppInfo.defaultInstance;
    }

    public static Parser<Head$AppInfo> parser() {
        return getDefaultInstance().getParserForType();
    }

    /**
     * Each setter forwards to the private setter of the same name, so a null string throws
     * NullPointerException here too.
     */
    public static final class AppInfoBuilder extends GeneratedMessageLite.Builder<Head$AppInfo, AppInfoBuilder> implements MessageLiteOrBuilder {
        private AppInfoBuilder() {
            super(Head$AppInfo.getDefaultInstance());
        }

        public final AppInfoBuilder setPackageName(final String packageName) {
            this.copyOnWrite();
            ((Head$AppInfo)this.instance).setPackageName(packageName);
            return this;
        }

        public final AppInfoBuilder setVersionName(final String versionName) {
            this.copyOnWrite();
            ((Head$AppInfo)this.instance).setVersionName(versionName);
            return this;
        }

        public final AppInfoBuilder setChannel(final int channel) {
            this.copyOnWrite();
            ((Head$AppInfo)this.instance).setChannel(channel);
            return this;
        }

        public final AppInfoBuilder setInstaller(final String installer) {
            this.copyOnWrite();
            ((Head$AppInfo)this.instance).setInstaller(installer);
            return this;
        }

        public final AppInfoBuilder setTimestamp(final long timestamp) {
            this.copyOnWrite();
            ((Head$AppInfo)this.instance).setTimestamp(timestamp);
            return this;
        }

        public final AppInfoBuilder setSignature(final String signature) {
            this.copyOnWrite();
            ((Head$AppInfo)this.instance).setSignature(signature);
            return this;
        }

        public final AppInfoBuilder setPlatform(final int platform) {
            this.copyOnWrite();
            ((Head$AppInfo)this.instance).setPlatform(platform);
            return this;
        }
    }
}
