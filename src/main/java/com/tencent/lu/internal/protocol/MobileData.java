/*
 * Defines a Wire protobuf message with a string at field number 1 and three int32 values at field
 * numbers 2 to 4. The message is immutable and is put together through its nested Builder. The
 * nested adapter serializes an instance by writing each field with its tag and then appending the
 * unknown fields the instance carries. It parses bytes by routing each tag to a Builder setter
 * until the reader reports the end. newBuilder copies an instance back into a Builder, and build
 * calls the five-argument constructor, so unknown fields pass through every path and a
 * decode/encode round-trip keeps bytes this class does not model.
 */
package com.tencent.lu.internal.protocol;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class MobileData extends Message<MobileData, MobileData.Builder> {
    /**
     * Shared codec handed to the Message superclass by the constructor, so encoding an instance
     * runs through ProtoAdapter_MobileData below.
     */
    public static final ProtoAdapter<MobileData> ADAPTER = new ProtoAdapter_MobileData();
    /**
     * Declared proto defaults. decode does not copy them in, so a field absent from the input
     * stays null rather than taking one of these values.
     */
    public static final Integer DEFAULT_CARRIER_TYPE = 0;
    public static final Integer DEFAULT_CHANNEL = 0;
    public static final Integer DEFAULT_CHANNEL_CARRIER_TYPE = 0;
    public static final String DEFAULT_MOBILE = "";
    private static final long serialVersionUID = 0;
    /**
     * The tag is the protobuf field number and must match the number used in encodedSize, encode
     * and decode. Changing it makes bytes written earlier decode into the wrong field or into
     * unknown fields.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 4
    )
    public final Integer carrier_type;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 2
    )
    public final Integer channel;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 3
    )
    public final Integer channel_carrier_type;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String mobile;

    /**
     * Creates a message with no preserved unknown fields by passing the empty ByteString.
     */
    public MobileData(String mobile, Integer channel, Integer channel_carrier_type, Integer carrier_type) {
        this(mobile, channel, channel_carrier_type, carrier_type, ByteString.EMPTY);
    }

    /**
     * Any of the four values may be null, meaning the field is absent. The unknown fields go to
     * the superclass, which returns them from unknownFields().
     */
    public MobileData(String mobile, Integer channel, Integer channel_carrier_type, Integer carrier_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.mobile = mobile;
        this.channel = channel;
        this.channel_carrier_type = channel_carrier_type;
        this.carrier_type = carrier_type;
    }

    /**
     * Copies all four fields and the unknown fields, so calling build() on the result without
     * changes gives an instance equal to this one.
     */
    public MobileData.Builder newBuilder() {
        MobileData.Builder builder = new MobileData.Builder();
        builder.mobile = this.mobile;
        builder.channel = this.channel;
        builder.channel_carrier_type = this.channel_carrier_type;
        builder.carrier_type = this.carrier_type;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof MobileData)) {
            return false;
        } else {
            MobileData o = (MobileData)other;
            // Unknown fields are compared first, so two messages with identical known fields but
            // different preserved extra bytes are not equal. Internal.equals treats two nulls as
            // equal.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.mobile, o.mobile) ? false : (!Internal.equals(this.channel, o.channel) ? false : (!Internal.equals(this.channel_carrier_type, o.channel_carrier_type) ? false : Internal.equals(this.carrier_type, o.carrier_type))));
        }
    }

    public int hashCode() {
        // Uses the inherited hashCode field as a cache, with 0 meaning not yet computed. A message
        // whose hash really is 0 is recomputed on every call and gets the same value because every
        // field is final.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash, and a
            // null field adds 0. For example, with mobile null the value after this line is the
            // unknown-fields hash times 37.
            result = result * 37 + (this.mobile != null ? this.mobile.hashCode() : 0);
            result = result * 37 + (this.channel != null ? this.channel.hashCode() : 0);
            result = result * 37 + (this.channel_carrier_type != null ? this.channel_carrier_type.hashCode() : 0);
            result = result * 37 + (this.carrier_type != null ? this.carrier_type.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Appends ", name=value" only for non-null fields, so absent fields are left out of the text
     * entirely.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.mobile != null) {
            builder.append(", mobile=");
            builder.append(this.mobile);
        }

        if (this.channel != null) {
            builder.append(", channel=");
            builder.append(this.channel);
        }

        if (this.channel_carrier_type != null) {
            builder.append(", channel_carrier_type=");
            builder.append(this.channel_carrier_type);
        }

        if (this.carrier_type != null) {
            builder.append(", carrier_type=");
            builder.append(this.carrier_type);
        }

        // Replaces the leading ", " with the class prefix. With only mobile="x" set, ", mobile=x"
        // becomes "MobileData{mobile=x}". With every field null, the empty builder becomes
        // "MobileData{}" because replace clamps the end index to the length.
        return builder.replace(0, 2, "MobileData{").append('}').toString();
    }

    private static final class ProtoAdapter_MobileData extends ProtoAdapter<MobileData> {
        public ProtoAdapter_MobileData() {
            // Length-delimited encoding means that, when nested in another message, this one is
            // written as a byte count followed by its fields.
            super(FieldEncoding.LENGTH_DELIMITED, MobileData.class);
        }

        public int encodedSize(MobileData value) {
            // Must equal the number of bytes encode writes: each field's tagged size, with a null
            // field counting 0, plus the raw length of the unknown fields.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.mobile) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.channel) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.channel_carrier_type) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.carrier_type) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, MobileData value) throws IOException {
            // Fields are written in tag order 1 to 4. Wire writes nothing for a null value, and
            // the unknown fields kept from decoding are copied back verbatim after them.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.mobile);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.channel);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.channel_carrier_type);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.carrier_type);
            writer.writeBytes(value.unknownFields());
        }

        public MobileData decode(ProtoReader reader) throws IOException {
            // Each recognized field is read through its adapter into the Builder. If a tag appears
            // twice the last value wins, since each setter just overwrites.
            MobileData.Builder builder = new MobileData.Builder();
            long token = reader.beginMessage();

            while(true) {
                while(true) {
                    int tag = reader.nextTag();
                    // nextTag returns -1 once this message's bytes are used up. That is the only
                    // exit from the loops, and it attaches the collected unknown fields before
                    // building.
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.build();
                    }

                    switch(tag) {
                        case 1:
                            builder.mobile(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.channel(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 3:
                            builder.channel_carrier_type(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 4:
                            builder.carrier_type(ProtoAdapter.INT32.decode(reader));
                            break;
                        default:
                            // Any tag other than 1 to 4 is kept by the reader and later returned
                            // by endMessageAndGetUnknownFields, so fields this class does not know
                            // survive a re-encode.
                            reader.readUnknownField(tag);
                    }
                }
            }
        }

        /**
         * Returns a copy with the same four values and no unknown fields. No field here is marked
         * as redacted, so the known values are left as they are.
         */
        public MobileData redact(MobileData value) {
            MobileData.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable counterpart whose public fields start null. build() may be called with any of them
     * unset and passes the nulls straight through.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<MobileData, MobileData.Builder> {
        public Integer carrier_type;
        public Integer channel;
        public Integer channel_carrier_type;
        public String mobile;

        public Builder() {
        }

        public MobileData.Builder mobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public MobileData.Builder channel(Integer channel) {
            this.channel = channel;
            return this;
        }

        public MobileData.Builder channel_carrier_type(Integer channel_carrier_type) {
            this.channel_carrier_type = channel_carrier_type;
            return this;
        }

        public MobileData.Builder carrier_type(Integer carrier_type) {
            this.carrier_type = carrier_type;
            return this;
        }

        public MobileData build() {
            // Includes unknown fields gathered by addUnknownFields, which newBuilder and decode
            // both call.
            return new MobileData(this.mobile, this.channel, this.channel_carrier_type, this.carrier_type, super.buildUnknownFields());
        }
    }
}
