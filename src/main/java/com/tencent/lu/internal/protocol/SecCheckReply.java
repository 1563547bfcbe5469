/*
 * Defines a Wire protobuf message that pairs a SecCheckResult enum at field number 1 with a string
 * at field number 2. It is immutable once built and is created through its Builder. The nested
 * adapter encodes the two fields and then the unknown fields the instance kept. It decodes by
 * dispatching each tag to a Builder setter until the reader reports the end. An enum number with
 * no SecCheckResult constant does not abort decoding; it is kept as an unknown varint so the raw
 * value survives a re-encode.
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

public final class SecCheckReply extends Message<SecCheckReply, SecCheckReply.Builder> {
    /**
     * Shared codec given to the superclass in the constructor, so encoding an instance runs
     * through ProtoAdapter_SecCheckReply.
     */
    public static final ProtoAdapter<SecCheckReply> ADAPTER = new ProtoAdapter_SecCheckReply();
    /**
     * Assigned in the static block below. Like DEFAULT_SIGNATURE, it is not applied by decode, so
     * a missing field stays null.
     */
    public static final SecCheckResult DEFAULT_RESULT;
    public static final String DEFAULT_SIGNATURE = "";
    private static final long serialVersionUID = 0;
    /**
     * The tag is the protobuf field number and must match the numbers used in encodedSize, encode
     * and decode below.
     */
    @WireField(
            adapter = "com.tencent.lu.internal.protocol.SecCheckResult#ADAPTER",
            tag = 1
    )
    public final SecCheckResult result;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String signature;

    /**
     * Creates a reply with no unknown fields, using the empty ByteString.
     */
    public SecCheckReply(SecCheckResult result, String signature) {
        this(result, signature, ByteString.EMPTY);
    }

    public SecCheckReply(SecCheckResult result, String signature, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.result = result;
        this.signature = signature;
    }

    /**
     * Copies both fields and the unknown fields, so building the result unchanged gives an equal
     * instance.
     */
    public SecCheckReply.Builder newBuilder() {
        SecCheckReply.Builder builder = new SecCheckReply.Builder();
        builder.result = this.result;
        builder.signature = this.signature;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof SecCheckReply)) {
            return false;
        } else {
            SecCheckReply o = (SecCheckReply)other;
            // Unknown fields must match before the two known fields are compared; Internal.equals
            // treats two nulls as equal.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.result, o.result) ? false : Internal.equals(this.signature, o.signature));
        }
    }

    public int hashCode() {
        // Caches the hash in the inherited field, where 0 means not yet computed. The
        // unknown-fields hash is multiplied by 37 per field, and a null field adds 0.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.result != null ? this.result.hashCode() : 0);
            result = result * 37 + (this.signature != null ? this.signature.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        // Lists only non-null fields as ", name=value". The leading ", " is then replaced, so a
        // reply with no fields set prints "SecCheckReply{}".
        StringBuilder builder = new StringBuilder();
        if (this.result != null) {
            builder.append(", result=");
            builder.append(this.result);
        }

        if (this.signature != null) {
            builder.append(", signature=");
            builder.append(this.signature);
        }

        return builder.replace(0, 2, "SecCheckReply{").append('}').toString();
    }

    static {
        DEFAULT_RESULT = SecCheckResult.UNKNOWN_RESULT;
    }

    private static final class ProtoAdapter_SecCheckReply extends ProtoAdapter<SecCheckReply> {
        public ProtoAdapter_SecCheckReply() {
            super(FieldEncoding.LENGTH_DELIMITED, SecCheckReply.class);
        }

        public int encodedSize(SecCheckReply value) {
            // Must equal what encode writes: the tagged size of each field, with null counting 0,
            // plus the unknown-field bytes.
            return SecCheckResult.ADAPTER.encodedSizeWithTag(1, value.result) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.signature) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, SecCheckReply value) throws IOException {
            // Writes tag 1 then tag 2, skipping nulls, and finally the unknown fields, which may
            // hold a tag 1 number with no SecCheckResult constant.
            SecCheckResult.ADAPTER.encodeWithTag(writer, 1, value.result);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.signature);
            writer.writeBytes(value.unknownFields());
        }

        public SecCheckReply decode(ProtoReader reader) throws IOException {
            // Reads tags until the end marker, overwriting a Builder field if the same tag appears
            // again.
            SecCheckReply.Builder builder = new SecCheckReply.Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                switch(tag) {
                    case -1:
                        // -1 means this message's bytes are exhausted. The collected unknown
                        // fields are attached and the reply is built.
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.build();
                    case 1:
                        try {
                            // If the number has no SecCheckResult constant, the adapter throws.
                            // The raw value is then stored as an unknown varint at tag 1, leaving
                            // result null while keeping the number for re-encoding.
                            builder.result(SecCheckResult.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                            break;
                        }
                    case 2:
                        builder.signature(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Any other tag is kept by the reader as an unknown field and comes back
                        // from endMessageAndGetUnknownFields.
                        reader.readUnknownField(tag);
                }
            }
        }

        /**
         * Keeps result and signature as they are and drops the unknown fields, since neither field
         * is marked redacted.
         */
        public SecCheckReply redact(SecCheckReply value) {
            SecCheckReply.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable builder whose two public fields start null; build() passes unset fields through as
     * null.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<SecCheckReply, SecCheckReply.Builder> {
        public SecCheckResult result;
        public String signature;

        public Builder() {
        }

        public SecCheckReply.Builder result(SecCheckResult result) {
            this.result = result;
            return this;
        }

        public SecCheckReply.Builder signature(String signature) {
            this.signature = signature;
            return this;
        }

        public SecCheckReply build() {
            // Includes unknown fields added by newBuilder or decode through addUnknownFields and
            // addUnknownField.
            return new SecCheckReply(this.result, this.signature, super.buildUnknownFields());
        }
    }
}
