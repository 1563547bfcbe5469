/*
 * Wire protobuf message with no declared fields, so its whole content is the unknown-field bytes.
 * The Builder, newBuilder and ADAPTER all pass those bytes along unchanged, which makes decode
 * then encode a byte-for-byte round trip. equals and hashCode look only at those bytes, so two
 * tokens are equal exactly when their encoded forms match.
 */
package com.tencent.lu.internal.protocol;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * One carrier token of a phone-number request (GetUserPhoneNumRequest field 8, repeated). No
 * field of it is read or set on this side, so it declares none: every tag read is kept as an
 * unknown field, and encoding writes back the bytes that were decoded.
 */
public final class CarrierTokenInfo extends Message<CarrierTokenInfo, CarrierTokenInfo.Builder> {
    /**
     * Built once in the static block below; each constructor hands it to Message.
     */
    public static final ProtoAdapter<CarrierTokenInfo> ADAPTER;
    private static final long serialVersionUID = 0;

    static {
        ProtoAdapter<CarrierTokenInfo> protoAdapter = new ProtoAdapter_CarrierTokenInfo();
        ADAPTER = protoAdapter;
    }

    /**
     * An empty token: no unknown fields, so it encodes to zero bytes.
     */
    public CarrierTokenInfo() {
        this(ByteString.EMPTY);
    }

    @Override // com.squareup.wire.Message
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CarrierTokenInfo)) {
            return false;
        }
        return unknownFields().equals(((CarrierTokenInfo) obj).unknownFields());
    }

    @Override // com.squareup.wire.Message
    public int hashCode() {
        return unknownFields().hashCode();
    }

    @Override // com.squareup.wire.Message
    public String toString() {
        // replace(0, 2, ...) on an empty builder just inserts the text, because replace clamps the
        // end index to the current length; the result is always "CarrierTokenInfo{}", whatever
        // bytes the token holds.
        return new StringBuilder().replace(0, 2, "CarrierTokenInfo{").append('}').toString();
    }

    public CarrierTokenInfo(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        Builder builder = new Builder();
        // Copying the unknown fields means build() on an untouched builder gives a message equal
        // to this one.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<CarrierTokenInfo, Builder> {
        @Override // com.squareup.wire.Message.Builder
        public CarrierTokenInfo build() {
            // buildUnknownFields returns the bytes added so far, or an empty ByteString if none
            // were added.
            return new CarrierTokenInfo(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CarrierTokenInfo extends ProtoAdapter<CarrierTokenInfo> {
        public ProtoAdapter_CarrierTokenInfo() {
            // LENGTH_DELIMITED: inside a parent message the token is written with a length prefix,
            // which encodedSize supplies.
            super(FieldEncoding.LENGTH_DELIMITED, CarrierTokenInfo.class);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public CarrierTokenInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessageAndGetUnknownFields to
            // close this nested message.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                // A tag of -1 marks the end of this message's bytes; only then are the collected
                // fields attached and the message built.
                if (nextTag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }
                // Every tag goes to the reader's unknown-field buffer, and the end call above
                // returns that buffer.
                reader.readUnknownField(nextTag);
            }
        }

        @Override // com.squareup.wire.ProtoAdapter
        public void encode(ProtoWriter writer, CarrierTokenInfo value) throws IOException {
            // The stored bytes already hold full tag and value pairs, so they are written as they
            // are, with no framing added.
            writer.writeBytes(value.unknownFields());
        }

        @Override // com.squareup.wire.ProtoAdapter
        public int encodedSize(CarrierTokenInfo value) {
            // Has to match what encode writes, because it becomes the length prefix; an empty
            // token gives 0.
            return value.unknownFields().size();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public CarrierTokenInfo redact(CarrierTokenInfo value) {
            // Clearing the unknown fields removes all content, so any redacted token equals the
            // empty one.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
