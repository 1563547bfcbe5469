/*
 * Wire protobuf message without declared fields: its whole content lives in the unknown-field
 * bytes, which the Builder, newBuilder and ADAPTER pass along unchanged. As a result, decoding and
 * re-encoding give back the same bytes. equals and hashCode compare only those bytes, and toString
 * never shows them.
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
 * Client environment sent with a login or security-check request (LoginRequest field 4,
 * SecCheckReq field 3). No field of it is read or set on this side, so it declares none: every
 * tag read is kept as an unknown field, and encoding writes back the bytes that were decoded.
 */
public final class ClientInfo extends Message<ClientInfo, ClientInfo.Builder> {
    /**
     * Assigned once in the static block; both constructors pass it to Message.
     */
    public static final ProtoAdapter<ClientInfo> ADAPTER;
    private static final long serialVersionUID = 0;

    static {
        ProtoAdapter<ClientInfo> protoAdapter = new ProtoAdapter_ClientInfo();
        ADAPTER = protoAdapter;
    }

    /**
     * No unknown fields: an instance that encodes to nothing.
     */
    public ClientInfo() {
        this(ByteString.EMPTY);
    }

    @Override // com.squareup.wire.Message
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ClientInfo)) {
            return false;
        }
        return unknownFields().equals(((ClientInfo) obj).unknownFields());
    }

    @Override // com.squareup.wire.Message
    public int hashCode() {
        return unknownFields().hashCode();
    }

    @Override // com.squareup.wire.Message
    public String toString() {
        // On an empty StringBuilder, replace clamps the end index 2 down to 0 and inserts the
        // text, so this always yields "ClientInfo{}".
        return new StringBuilder().replace(0, 2, "ClientInfo{").append('}').toString();
    }

    public ClientInfo(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        Builder builder = new Builder();
        // The builder starts with this message's bytes, so building it without changes gives an
        // equal ClientInfo.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<ClientInfo, Builder> {
        @Override // com.squareup.wire.Message.Builder
        public ClientInfo build() {
            // buildUnknownFields yields the bytes added to the builder, or an empty ByteString.
            return new ClientInfo(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ClientInfo extends ProtoAdapter<ClientInfo> {
        public ProtoAdapter_ClientInfo() {
            // A length-delimited field type, so a parent message writes ClientInfo with a length
            // prefix that comes from encodedSize.
            super(FieldEncoding.LENGTH_DELIMITED, ClientInfo.class);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public ClientInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The reader needs this token back at endMessageAndGetUnknownFields to finish the
            // nested message.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                // -1 means the message's bytes are used up; the buffered fields are then attached
                // and the result built.
                if (nextTag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }
                // Each field, whatever its tag, is buffered as unknown and returned by the end
                // call.
                reader.readUnknownField(nextTag);
            }
        }

        @Override // com.squareup.wire.ProtoAdapter
        public void encode(ProtoWriter writer, ClientInfo value) throws IOException {
            // The bytes are complete tag and value pairs already, so they go out untouched.
            writer.writeBytes(value.unknownFields());
        }

        @Override // com.squareup.wire.ProtoAdapter
        public int encodedSize(ClientInfo value) {
            // Must equal what encode writes, since the parent uses it as the length prefix; the
            // empty message gives 0.
            return value.unknownFields().size();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public ClientInfo redact(ClientInfo value) {
            Builder builder = value.newBuilder();
            // Without its unknown fields nothing is left, so every redacted ClientInfo is the
            // empty one.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
