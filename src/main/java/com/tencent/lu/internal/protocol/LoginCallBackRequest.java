/*
 * Defines the protobuf message for a login reply on the Wire runtime, with five optional fields: a
 * UINT64 user id, a session key as raw bytes, a signed INT64 valid_time, a nested UserInfo message
 * and an opaque byte payload. Messages are immutable; a Builder gathers values, build() creates
 * the message, and newBuilder() copies one back into a builder so it can be changed. The private
 * ADAPTER parses and writes the binary form and keeps unrecognized tags as unknownFields bytes.
 * equals and hashCode cover every field plus the unknown bytes, while toString lists only the set
 * fields.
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

/**
 * Every field may be null, meaning absent from the encoded bytes; the adapter writes nothing for a
 * null field.
 */
public final class LoginCallBackRequest extends Message<LoginCallBackRequest, LoginCallBackRequest.Builder> {
    /**
     * Every constructor passes this adapter to the Message base, which uses it to serialize the
     * instance.
     */
    public static final ProtoAdapter<LoginCallBackRequest> ADAPTER = new ProtoAdapter_LoginCallBackRequest();
    private static final long serialVersionUID = 0;
    public static final Integer DEFAULT_LU_APPID = 0;
    public static final Long DEFAULT_LU_UID = 0L;
    public static final String DEFAULT_OPEN_APPID = "";
    /**
     * Tag numbers here must match those in the adapter's decode, encode and encodedSize; changing
     * one alone breaks compatibility with peers using the same schema.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 1)
    public final Integer lu_appid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 2)
    public final Long lu_uid;
    @WireField(adapter = "com.tencent.lu.internal.protocol.UserInfo#ADAPTER", tag = 3)
    public final UserInfo user_info;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String open_appid;

    /**
     * Builds a message with no unknown fields, for values created locally rather than decoded.
     */
    public LoginCallBackRequest(Integer lu_appid, Long lu_uid, UserInfo user_info, String open_appid) {
        this(lu_appid, lu_uid, user_info, open_appid, ByteString.EMPTY);
    }

    public LoginCallBackRequest(Integer lu_appid, Long lu_uid, UserInfo user_info, String open_appid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.lu_appid = lu_appid;
        this.lu_uid = lu_uid;
        this.user_info = user_info;
        this.open_appid = open_appid;
    }

    /**
     * Fields are copied by reference, so the nested UserInfo object is shared with the builder;
     * unknown fields are carried over, so building an unchanged builder gives an equal message.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.lu_appid = this.lu_appid;
        builder.lu_uid = this.lu_uid;
        builder.user_info = this.user_info;
        builder.open_appid = this.open_appid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LoginCallBackRequest)) {
            return false;
        }
        LoginCallBackRequest loginCallBackRequest = (LoginCallBackRequest) obj;
        // Unknown fields count toward equality, so two messages that differ only in unrecognized
        // tags are not equal; Internal.equals treats two nulls as equal.
        if (unknownFields().equals(loginCallBackRequest.unknownFields()) && Internal.equals(this.lu_appid, loginCallBackRequest.lu_appid) && Internal.equals(this.lu_uid, loginCallBackRequest.lu_uid) && Internal.equals(this.user_info, loginCallBackRequest.user_info) && Internal.equals(this.open_appid, loginCallBackRequest.open_appid)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // hashCode is the cache field inherited from Message, and 0 means not yet computed, so a
        // message whose hash really is 0 recomputes it on every call.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        int openAppidHash = 0;
        // Folds unknown fields, then each field in tag order, with multiplier 37 and null as 0: h
        // = (((u*37 + a)*37 + b)*37 + c)*37 + d.
        int hashCode = ((((((unknownFields().hashCode() * 37) + (this.lu_appid != null ? this.lu_appid.hashCode() : 0)) * 37) + (this.lu_uid != null ? this.lu_uid.hashCode() : 0)) * 37) + (this.user_info != null ? this.user_info.hashCode() : 0)) * 37;
        if (this.open_appid != null) {
            openAppidHash = this.open_appid.hashCode();
        }
        int result = hashCode + openAppidHash;
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.lu_appid != null) {
            stringBuilder.append(", lu_appid=");
            stringBuilder.append(this.lu_appid);
        }
        if (this.lu_uid != null) {
            stringBuilder.append(", lu_uid=");
            stringBuilder.append(this.lu_uid);
        }
        if (this.user_info != null) {
            stringBuilder.append(", user_info=");
            stringBuilder.append(this.user_info);
        }
        if (this.open_appid != null) {
            stringBuilder.append(", open_appid=");
            stringBuilder.append(this.open_appid);
        }
        // Each part starts with ", ", and replacing the first two characters turns that leading
        // separator into the prefix: only lu_uid=5 gives ", lu_uid=5", then
        // "LoginCallBackRequest{lu_uid=5}". With no field set the buffer is empty, replace clamps
        // its end to 0, and the result is "LoginCallBackRequest{}".
        StringBuilder replace = stringBuilder.replace(0, 2, "LoginCallBackRequest{");
        replace.append('}');
        return replace.toString();
    }

    private static final class ProtoAdapter_LoginCallBackRequest extends ProtoAdapter<LoginCallBackRequest> {
        public ProtoAdapter_LoginCallBackRequest() {
            // LENGTH_DELIMITED because the message is nested in a parent as a length-prefixed byte
            // run.
            super(FieldEncoding.LENGTH_DELIMITED, LoginCallBackRequest.class);
        }

        public LoginCallBackRequest decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // -1 marks the end of this message's bytes; the unknown fields gathered since
                // beginMessage are attached before building.
                if (nextTag == -1) {
                    builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    return builder.build();
                } else if (nextTag == 1) {
                    // If a tag repeats, the later value replaces the earlier one through the
                    // builder setter.
                    builder.lu_appid(ProtoAdapter.UINT32.decode(protoReader));
                } else if (nextTag == 2) {
                    builder.lu_uid(ProtoAdapter.UINT64.decode(protoReader));
                } else if (nextTag == 3) {
                    builder.user_info(UserInfo.ADAPTER.decode(protoReader));
                } else if (nextTag != 4) {
                    // A tag other than 1 to 4 is skipped here but kept by the reader, so it
                    // reappears in unknownFields and is written back by encode.
                    protoReader.readUnknownField(nextTag);
                } else {
                    builder.open_appid(ProtoAdapter.STRING.decode(protoReader));
                }
            }
        }

        public void encode(ProtoWriter protoWriter, LoginCallBackRequest loginCallBackRequest) throws IOException {
            // encodeWithTag skips null values, so only set fields are written, in tag order 1 to
            // 4.
            ProtoAdapter.UINT32.encodeWithTag(protoWriter, 1, loginCallBackRequest.lu_appid);
            ProtoAdapter.UINT64.encodeWithTag(protoWriter, 2, loginCallBackRequest.lu_uid);
            UserInfo.ADAPTER.encodeWithTag(protoWriter, 3, loginCallBackRequest.user_info);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, loginCallBackRequest.open_appid);
            // Unknown bytes are appended last, unchanged, so fields this class does not know
            // survive a decode and re-encode.
            protoWriter.writeBytes(loginCallBackRequest.unknownFields());
        }

        public int encodedSize(LoginCallBackRequest loginCallBackRequest) {
            // Must equal exactly what encode writes, unknown bytes included, because the writer
            // uses it as the length prefix when this message is nested.
            return (((ProtoAdapter.UINT32.encodedSizeWithTag(1, loginCallBackRequest.lu_appid) + ProtoAdapter.UINT64.encodedSizeWithTag(2, loginCallBackRequest.lu_uid)) + UserInfo.ADAPTER.encodedSizeWithTag(3, loginCallBackRequest.user_info)) + ProtoAdapter.STRING.encodedSizeWithTag(4, loginCallBackRequest.open_appid)) + loginCallBackRequest.unknownFields().size();
        }

        public LoginCallBackRequest redact(LoginCallBackRequest loginCallBackRequest) {
            // Only user_info goes through its own adapter's redaction; unknown fields are dropped,
            // and the other three fields are copied unchanged.
            Builder newBuilder = loginCallBackRequest.newBuilder();
            if (newBuilder.user_info != null) {
                newBuilder.user_info = UserInfo.ADAPTER.redact(newBuilder.user_info);
            }
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    /**
     * Fields start null and can be set directly or through the chaining setters, each of which
     * returns this builder.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<LoginCallBackRequest, Builder> {
        public Integer lu_appid;
        public Long lu_uid;
        public String open_appid;
        public UserInfo user_info;

        public Builder lu_appid(Integer lu_appid) {
            this.lu_appid = lu_appid;
            return this;
        }

        public Builder lu_uid(Long lu_uid) {
            this.lu_uid = lu_uid;
            return this;
        }

        public Builder user_info(UserInfo user_info) {
            this.user_info = user_info;
            return this;
        }

        public Builder open_appid(String open_appid) {
            this.open_appid = open_appid;
            return this;
        }

        public LoginCallBackRequest build() {
            // Unset fields stay null and are not replaced by the DEFAULT_ constants;
            // buildUnknownFields supplies the bytes added through addUnknownFields, as decode and
            // newBuilder do.
            return new LoginCallBackRequest(this.lu_appid, this.lu_uid, this.user_info, this.open_appid, buildUnknownFields());
        }
    }
}
