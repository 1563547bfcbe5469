/*
 * Defines an immutable Wire protobuf message with three fields: lu_appid (uint32, tag 1), lu_uid
 * (uint64, tag 2) and lu_session_key (bytes, tag 3). Any unrecognized fields are kept as raw
 * bytes. Instances come from the Builder, from newBuilder copying an existing message, or from the
 * nested adapter, which fills a Builder while decoding until the message ends. The adapter writes
 * the three fields in tag order, followed by the unknown bytes. Any of the three fields may be
 * null, meaning absent.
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

public final class AuthRequest extends Message<AuthRequest, AuthRequest.Builder> {
    public static final ProtoAdapter<AuthRequest> ADAPTER;
    public static final ByteString DEFAULT_LU_SESSION_KEY;
    public static final Integer DEFAULT_LU_APPID = 0;
    public static final Long DEFAULT_LU_UID = 0L;
    private static final long serialVersionUID = 0;
    /**
     * Field order in the class differs from tag order; the tag, not the declaration position,
     * decides the order on the wire.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 1)
    public final Integer lu_appid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BYTES", tag = 3)
    public final ByteString lu_session_key;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 2)
    public final Long lu_uid;

    static {
        ProtoAdapter<AuthRequest> protoAdapter = new ProtoAdapter_AuthRequest();
        ADAPTER = protoAdapter;
        DEFAULT_LU_SESSION_KEY = ByteString.EMPTY;
    }

    public AuthRequest(Integer lu_appid, Long lu_uid, ByteString lu_session_key) {
        this(lu_appid, lu_uid, lu_session_key, ByteString.EMPTY);
    }

    @Override // com.squareup.wire.Message
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof AuthRequest)) {
            return false;
        }
        AuthRequest o = (AuthRequest) other;
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.lu_appid, o.lu_appid) && Internal.equals(this.lu_uid, o.lu_uid) && Internal.equals(this.lu_session_key, o.lu_session_key);
    }

    @Override // com.squareup.wire.Message
    public int hashCode() {
        // Uses the hashCode field inherited from Message as a cache, with 0 meaning not yet
        // computed. A message whose hash really is 0 is therefore recomputed on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Combines the unknown fields, lu_appid, lu_uid and lu_session_key with multiplier 37,
        // counting a null field as 0.
        int result2 = ((((unknownFields().hashCode() * 37) + (this.lu_appid != null ? this.lu_appid.hashCode() : 0)) * 37) + (this.lu_uid != null ? this.lu_uid.hashCode() : 0)) * 37;
        int result3 = result2 + (this.lu_session_key != null ? this.lu_session_key.hashCode() : 0);
        this.hashCode = result3;
        return result3;
    }

    @Override // com.squareup.wire.Message
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field is prefixed with ", ", and the replace below overwrites the first two
        // characters. For example, lu_appid=5 alone builds ", lu_appid=5", which becomes
        // AuthRequest{lu_appid=5}.
        if (this.lu_appid != null) {
            builder.append(", lu_appid=");
            builder.append(this.lu_appid);
        }
        if (this.lu_uid != null) {
            builder.append(", lu_uid=");
            builder.append(this.lu_uid);
        }
        if (this.lu_session_key != null) {
            builder.append(", lu_session_key=");
            builder.append(this.lu_session_key);
        }
        return builder.replace(0, 2, "AuthRequest{").append('}').toString();
    }

    /**
     * Stores each argument as given, nulls included, with no checks.
     */
    public AuthRequest(Integer lu_appid, Long lu_uid, ByteString lu_session_key, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.lu_appid = lu_appid;
        this.lu_uid = lu_uid;
        this.lu_session_key = lu_session_key;
    }

    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.lu_appid = this.lu_appid;
        builder.lu_uid = this.lu_uid;
        builder.lu_session_key = this.lu_session_key;
        // Carries the unknown fields over so a rebuilt message encodes them again.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<AuthRequest, Builder> {
        public Integer lu_appid;
        public ByteString lu_session_key;
        public Long lu_uid;

        public Builder lu_appid(Integer lu_appid) {
            this.lu_appid = lu_appid;
            return this;
        }

        public Builder lu_uid(Long lu_uid) {
            this.lu_uid = lu_uid;
            return this;
        }

        public Builder lu_session_key(ByteString lu_session_key) {
            this.lu_session_key = lu_session_key;
            return this;
        }

        @Override // com.squareup.wire.Message.Builder
        public AuthRequest build() {
            // Unset builder fields stay null in the message; they are not replaced by the DEFAULT_
            // constants.
            return new AuthRequest(this.lu_appid, this.lu_uid, this.lu_session_key, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_AuthRequest extends ProtoAdapter<AuthRequest> {
        public ProtoAdapter_AuthRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, AuthRequest.class);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public AuthRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                // -1 ends the message. Tags 1 to 3 set the matching builder field, and a repeated
                // tag overwrites the earlier value. Any other tag, including 0, is kept as an
                // unknown field.
                switch (nextTag) {
                    case -1:
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.build();
                    case 0:
                    default:
                        reader.readUnknownField(nextTag);
                        continue;
                    case 1:
                        builder.lu_appid(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 2:
                        builder.lu_uid(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 3:
                        builder.lu_session_key(ProtoAdapter.BYTES.decode(reader));
                        break;
                }
            }
        }

        @Override // com.squareup.wire.ProtoAdapter
        public void encode(ProtoWriter writer, AuthRequest value) throws IOException {
            // encodeWithTag writes nothing for a null value, so absent fields take no bytes.
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.lu_appid);
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.lu_uid);
            ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.lu_session_key);
            writer.writeBytes(value.unknownFields());
        }

        @Override // com.squareup.wire.ProtoAdapter
        public int encodedSize(AuthRequest value) {
            // Must mirror encode: the tagged sizes of the three fields plus the raw unknown bytes,
            // with each null field counting 0.
            return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.lu_appid) + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.lu_uid) + ProtoAdapter.BYTES.encodedSizeWithTag(3, value.lu_session_key) + value.unknownFields().size();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public AuthRequest redact(AuthRequest value) {
            // Only the unknown fields are dropped; lu_appid, lu_uid and lu_session_key are kept
            // because none of them is marked redacted.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
