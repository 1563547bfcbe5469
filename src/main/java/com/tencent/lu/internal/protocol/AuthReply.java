/*
 * Defines a Wire protobuf message that declares no fields, so everything that arrives on the wire
 * is kept verbatim as unknown fields. The nested adapter decodes by sending every tag into the
 * unknown-field buffer and encodes by writing those bytes back unchanged. It redacts by dropping
 * them. Equality, hashing and newBuilder all work only on that unknown-field payload.
 */
package com.tencent.lu.internal.protocol;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class AuthReply extends Message<AuthReply, AuthReply.Builder> {
    /**
     * Shared adapter that the Message base class and callers use to encode and decode this type;
     * it is assigned in the static block.
     */
    public static final ProtoAdapter<AuthReply> ADAPTER;
    private static final long serialVersionUID = 0;

    static {
        ProtoAdapter<AuthReply> protoAdapter = new ProtoAdapter_AuthReply();
        ADAPTER = protoAdapter;
    }

    public AuthReply() {
        // An empty ByteString gives a message that encodes to zero bytes.
        this(ByteString.EMPTY);
    }

    @Override // com.squareup.wire.Message
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AuthReply)) {
            return false;
        }
        return unknownFields().equals(((AuthReply) obj).unknownFields());
    }

    @Override // com.squareup.wire.Message
    public int hashCode() {
        return unknownFields().hashCode();
    }

    @Override // com.squareup.wire.Message
    public String toString() {
        // The builder starts empty, so replace(0, 2, ...) only inserts the prefix, and the result
        // is always AuthReply{}.
        return new StringBuilder().replace(0, 2, "AuthReply{").append('}').toString();
    }

    public AuthReply(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<AuthReply, Builder> {
        @Override // com.squareup.wire.Message.Builder
        public AuthReply build() {
            return new AuthReply(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_AuthReply extends ProtoAdapter<AuthReply> {
        public ProtoAdapter_AuthReply() {
            super(FieldEncoding.LENGTH_DELIMITED, AuthReply.class);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public AuthReply decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                // -1 marks the end of this message. Any other tag is read into the reader's
                // unknown-field buffer, and the buffer is collected at the end.
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }
                reader.readUnknownField(nextTag);
            }
        }

        @Override // com.squareup.wire.ProtoAdapter
        public void encode(ProtoWriter writer, AuthReply value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override // com.squareup.wire.ProtoAdapter
        public int encodedSize(AuthReply value) {
            // The size equals the raw unknown-field byte count because nothing else is written;
            // for example, 7 retained bytes give a size of 7.
            return value.unknownFields().size();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public AuthReply redact(AuthReply value) {
            // Clearing the unknown fields leaves nothing, so a redacted reply is always an empty
            // message.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
