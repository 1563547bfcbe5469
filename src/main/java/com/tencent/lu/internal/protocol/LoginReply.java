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
 * Any field may be null, meaning absent on the wire; the order of the Java fields differs from tag
 * order, and the code works by tag numbers, not declaration order.
 */
public final class LoginReply extends Message<LoginReply, LoginReply.Builder> {
    public static final ProtoAdapter<LoginReply> ADAPTER = new ProtoAdapter_LoginReply();
    public static final ByteString DEFAULT_BUSSINESS_DATA = ByteString.EMPTY;
    public static final ByteString DEFAULT_LU_SESSION_KEY = ByteString.EMPTY;
    public static final Long DEFAULT_LU_UID = 0L;
    /**
     * Takes the same boxed 0L as DEFAULT_LU_UID, so both defaults are zero.
     */
    public static final Long DEFAULT_VALID_TIME = DEFAULT_LU_UID;
    private static final long serialVersionUID = 0;
    /**
     * Tag 5 is declared first, but the constructor, encode and toString all handle it last, after
     * tags 1 to 4.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BYTES", tag = 5)
    public final ByteString bussiness_data;
    /**
     * UINT64 is carried in a signed Long, so values above Long.MAX_VALUE show up as negative
     * numbers in Java.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 1)
    public final Long lu_uid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BYTES", tag = 2)
    public final ByteString lu_session_key;
    /**
     * Unlike lu_uid this is signed INT64, so a negative value round-trips as negative; a negative
     * INT64 still takes ten bytes on the wire.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 3)
    public final Long valid_time;
    @WireField(adapter = "com.tencent.lu.internal.protocol.UserInfo#ADAPTER", tag = 4)
    public final UserInfo user_info;

    /**
     * Builds a message with no unknown fields, for values made locally rather than decoded.
     */
    public LoginReply(Long lu_uid, ByteString lu_session_key, Long valid_time, UserInfo user_info, ByteString bussiness_data) {
        this(lu_uid, lu_session_key, valid_time, user_info, bussiness_data, ByteString.EMPTY);
    }

    public LoginReply(Long lu_uid, ByteString lu_session_key, Long valid_time, UserInfo user_info, ByteString bussiness_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.lu_uid = lu_uid;
        this.lu_session_key = lu_session_key;
        this.valid_time = valid_time;
        this.user_info = user_info;
        this.bussiness_data = bussiness_data;
    }

    /**
     * Copies references: the ByteString values and the nested UserInfo are shared, not cloned;
     * unknown bytes are carried over so an unchanged rebuild equals the source.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.lu_uid = this.lu_uid;
        builder.lu_session_key = this.lu_session_key;
        builder.valid_time = this.valid_time;
        builder.user_info = this.user_info;
        builder.bussiness_data = this.bussiness_data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LoginReply)) {
            return false;
        }
        LoginReply loginReply = (LoginReply) obj;
        // Compares unknown fields first, then all five fields with null-safe Internal.equals; any
        // difference in unrecognized tags alone makes the messages unequal.
        if (unknownFields().equals(loginReply.unknownFields()) && Internal.equals(this.lu_uid, loginReply.lu_uid) && Internal.equals(this.lu_session_key, loginReply.lu_session_key) && Internal.equals(this.valid_time, loginReply.valid_time) && Internal.equals(this.user_info, loginReply.user_info) && Internal.equals(this.bussiness_data, loginReply.bussiness_data)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Reuses the hash cached by the Message base; a computed hash of 0 cannot be told apart
        // from not cached, so such a message is rehashed every call.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        int bussinessDataHash = 0;
        // Tag-order fold with multiplier 37 and null as 0: h = ((((u*37 + uid)*37 + key)*37 +
        // time)*37 + info)*37 + data, where data is added in the next steps.
        int hashCode = ((((((((unknownFields().hashCode() * 37) + (this.lu_uid != null ? this.lu_uid.hashCode() : 0)) * 37) + (this.lu_session_key != null ? this.lu_session_key.hashCode() : 0)) * 37) + (this.valid_time != null ? this.valid_time.hashCode() : 0)) * 37) + (this.user_info != null ? this.user_info.hashCode() : 0)) * 37;
        if (this.bussiness_data != null) {
            bussinessDataHash = this.bussiness_data.hashCode();
        }
        int result = hashCode + bussinessDataHash;
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.lu_uid != null) {
            stringBuilder.append(", lu_uid=");
            stringBuilder.append(this.lu_uid);
        }
        if (this.lu_session_key != null) {
            stringBuilder.append(", lu_session_key=");
            // Appends the ByteString's own toString form, so the session key bytes are part of the
            // returned text whenever the field is set.
            stringBuilder.append(this.lu_session_key);
        }
        if (this.valid_time != null) {
            stringBuilder.append(", valid_time=");
            stringBuilder.append(this.valid_time);
        }
        if (this.user_info != null) {
            stringBuilder.append(", user_info=");
            stringBuilder.append(this.user_info);
        }
        if (this.bussiness_data != null) {
            stringBuilder.append(", bussiness_data=");
            stringBuilder.append(this.bussiness_data);
        }
        // Swaps the leading ", " for the class prefix: only valid_time=60 set yields ",
        // valid_time=60", then "LoginReply{valid_time=60}"; with nothing set, replace clamps to
        // the empty buffer and gives "LoginReply{}".
        StringBuilder replace = stringBuilder.replace(0, 2, "LoginReply{");
        replace.append('}');
        return replace.toString();
    }

    private static final class ProtoAdapter_LoginReply extends ProtoAdapter<LoginReply> {
        public ProtoAdapter_LoginReply() {
            // LENGTH_DELIMITED because the message is embedded in a parent as a length-prefixed
            // byte run.
            super(FieldEncoding.LENGTH_DELIMITED, LoginReply.class);
        }

        public LoginReply decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // -1 signals the end of this message; the unknown bytes collected since
                // beginMessage are attached before build().
                if (nextTag == -1) {
                    builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    return builder.build();
                } else if (nextTag == 1) {
                    builder.lu_uid(ProtoAdapter.UINT64.decode(protoReader));
                } else if (nextTag == 2) {
                    // Tags 2 and 5 both decode as raw bytes; mixing up their numbers would
                    // silently swap the session key and the payload, since both have the same
                    // type.
                    builder.lu_session_key(ProtoAdapter.BYTES.decode(protoReader));
                } else if (nextTag == 3) {
                    builder.valid_time(ProtoAdapter.INT64.decode(protoReader));
                } else if (nextTag == 4) {
                    builder.user_info(UserInfo.ADAPTER.decode(protoReader));
                } else if (nextTag != 5) {
                    // Tags outside 1 to 5 are kept by the reader and come back through
                    // endMessageAndGetUnknownFields, so they are written again by encode.
                    protoReader.readUnknownField(nextTag);
                } else {
                    builder.bussiness_data(ProtoAdapter.BYTES.decode(protoReader));
                }
            }
        }

        public void encode(ProtoWriter protoWriter, LoginReply loginReply) throws IOException {
            // Null fields are skipped, and the rest are written in ascending tag order 1 to 5,
            // whatever the declaration order of the Java fields.
            ProtoAdapter.UINT64.encodeWithTag(protoWriter, 1, loginReply.lu_uid);
            ProtoAdapter.BYTES.encodeWithTag(protoWriter, 2, loginReply.lu_session_key);
            ProtoAdapter.INT64.encodeWithTag(protoWriter, 3, loginReply.valid_time);
            UserInfo.ADAPTER.encodeWithTag(protoWriter, 4, loginReply.user_info);
            ProtoAdapter.BYTES.encodeWithTag(protoWriter, 5, loginReply.bussiness_data);
            // Unrecognized bytes are appended last, unchanged, preserving fields from newer
            // schemas.
            protoWriter.writeBytes(loginReply.unknownFields());
        }

        public int encodedSize(LoginReply loginReply) {
            // Must match encode byte for byte, unknown bytes included, because a parent uses this
            // size as the length prefix when nesting the message.
            return ((((ProtoAdapter.UINT64.encodedSizeWithTag(1, loginReply.lu_uid) + ProtoAdapter.BYTES.encodedSizeWithTag(2, loginReply.lu_session_key)) + ProtoAdapter.INT64.encodedSizeWithTag(3, loginReply.valid_time)) + UserInfo.ADAPTER.encodedSizeWithTag(4, loginReply.user_info)) + ProtoAdapter.BYTES.encodedSizeWithTag(5, loginReply.bussiness_data)) + loginReply.unknownFields().size();
        }

        public LoginReply redact(LoginReply loginReply) {
            // Only user_info is passed through its adapter's redact; unknown fields are cleared,
            // and lu_uid, lu_session_key, valid_time and bussiness_data are copied as they are.
            Builder newBuilder = loginReply.newBuilder();
            if (newBuilder.user_info != null) {
                newBuilder.user_info = UserInfo.ADAPTER.redact(newBuilder.user_info);
            }
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    /**
     * Fields start null and can be assigned directly or through the chaining setters below, each
     * returning this builder.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<LoginReply, Builder> {
        public ByteString bussiness_data;
        public ByteString lu_session_key;
        public Long lu_uid;
        public UserInfo user_info;
        public Long valid_time;

        public Builder lu_uid(Long lu_uid) {
            this.lu_uid = lu_uid;
            return this;
        }

        public Builder lu_session_key(ByteString lu_session_key) {
            this.lu_session_key = lu_session_key;
            return this;
        }

        public Builder valid_time(Long valid_time) {
            this.valid_time = valid_time;
            return this;
        }

        public Builder user_info(UserInfo user_info) {
            this.user_info = user_info;
            return this;
        }

        public Builder bussiness_data(ByteString bussiness_data) {
            this.bussiness_data = bussiness_data;
            return this;
        }

        public LoginReply build() {
            // Fields never set stay null instead of taking the DEFAULT_ constants;
            // buildUnknownFields returns the bytes passed to addUnknownFields by decode or
            // newBuilder.
            return new LoginReply(this.lu_uid, this.lu_session_key, this.valid_time, this.user_info, this.bussiness_data, buildUnknownFields());
        }
    }
}
