/*
 * Holds the five fields of a security-check request as an immutable message and converts it to and
 * from the protobuf wire format through the Wire library. Callers fill a Builder, and its build()
 * creates the message. The nested adapter's encode writes the fields by tag, and its decode reads
 * them back into a Builder before building. LoginType and ClientInfo values go through their own
 * adapters. Bytes for tags this class does not know are carried in unknownFields, so they survive
 * a decode and re-encode round trip.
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

public final class SecCheckReq extends Message<SecCheckReq, SecCheckReq.Builder> {
    /**
     * This single adapter instance is passed to the superclass constructor, and encoding,
     * decoding, sizing and redaction of every SecCheckReq go through it.
     */
    public static final ProtoAdapter<SecCheckReq> ADAPTER = new ProtoAdapter_SecCheckReq();

    private static final long serialVersionUID = 0L;

    /**
     * These defaults are published for callers but are not applied by the constructor or the
     * decoder. An unset field stays null, and encode writes nothing for it.
     */
    public static final String DEFAULT_ACCOUNT_APPID = "";
    public static final String DEFAULT_ACCOUNT_ID = "";
    public static final Integer DEFAULT_LU_APPID = Integer.valueOf(0);

    public static final LoginType DEFAULT_LOGIN_TYPE = LoginType.UNKNOWN_TYPE;

    /**
     * LU应用id
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer lu_appid;

    /**
     * 登录方式
     */
    @WireField(
            tag = 2,
            adapter = "com.tencent.lu.internal.protocol.LoginType#ADAPTER"
    )
    public final LoginType login_type;

    /**
     * 客户端环境信息
     */
    @WireField(
            tag = 3,
            adapter = "com.tencent.lu.internal.protocol.ClientInfo#ADAPTER"
    )
    public final ClientInfo client_info;

    /**
     * 账号id
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String account_id;

    /**
     * 账号系统appid
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String account_appid;

    public SecCheckReq(Integer lu_appid, LoginType login_type, ClientInfo client_info, String account_id, String account_appid) {
        this(lu_appid, login_type, client_info, account_id, account_appid, ByteString.EMPTY);
    }

    /**
     * Every construction path ends here, including build() and decode. unknownFields holds the raw
     * bytes of unrecognised tags and is handed to the superclass, where equals, hashCode, encode
     * and redact read it back through unknownFields().
     */
    public SecCheckReq(Integer lu_appid, LoginType login_type, ClientInfo client_info, String account_id, String account_appid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.lu_appid = lu_appid;
        this.login_type = login_type;
        this.client_info = client_info;
        this.account_id = account_id;
        this.account_appid = account_appid;
    }

    /**
     * Copies every field and the unknown bytes into a fresh Builder, so a changed copy can be made
     * with newBuilder(), a setter and build() while this instance stays unchanged.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.lu_appid = lu_appid;
        builder.login_type = login_type;
        builder.client_info = client_info;
        builder.account_id = account_id;
        builder.account_appid = account_appid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SecCheckReq)) return false;
        SecCheckReq other = (SecCheckReq) o;
        // Unknown bytes are compared first, so two requests with equal known fields but different
        // unrecognised tags are not equal. Internal.equals treats two nulls as equal.
        return unknownFields().equals(other.unknownFields())
                && Internal.equals(lu_appid, other.lu_appid)
                && Internal.equals(login_type, other.login_type)
                && Internal.equals(client_info, other.client_info)
                && Internal.equals(account_id, other.account_id)
                && Internal.equals(account_appid, other.account_appid);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, where 0 means not yet computed, so
        // a message whose hash happens to be 0 is recomputed on every call. Each field is folded
        // in as result * 37 plus its hash, with null adding 0, in the same order as equals.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (lu_appid != null ? lu_appid.hashCode() : 0);
            result = result * 37 + (login_type != null ? login_type.hashCode() : 0);
            result = result * 37 + (client_info != null ? client_info.hashCode() : 0);
            result = result * 37 + (account_id != null ? account_id.hashCode() : 0);
            result = result * 37 + (account_appid != null ? account_appid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (lu_appid != null) builder.append(", lu_appid=").append(lu_appid);
        if (login_type != null) builder.append(", login_type=").append(login_type);
        if (client_info != null) builder.append(", client_info=").append(client_info);
        if (account_id != null) builder.append(", account_id=").append(account_id);
        if (account_appid != null) builder.append(", account_appid=").append(account_appid);
        // Each present field was appended with a leading ", ", and replacing the first two
        // characters turns that into the prefix. For example, lu_appid 7 alone gives ",
        // lu_appid=7", which becomes "SecCheckReq{lu_appid=7}". With no fields set the buffer is
        // empty, replace clamps its end to the length, and the result is "SecCheckReq{}".
        return builder.replace(0, 2, "SecCheckReq{").append('}').toString();
    }

    /**
     * Mutable holder whose public fields and chained setters may be set in any order. Nothing is
     * validated, and any field may be left null.
     */
    public static final class Builder extends Message.Builder<SecCheckReq, Builder> {
        public Integer lu_appid;

        public LoginType login_type;

        public ClientInfo client_info;

        public String account_id;

        public String account_appid;

        public Builder() {
        }

        /**
         * LU应用id
         */
        public Builder lu_appid(Integer lu_appid) {
            this.lu_appid = lu_appid;
            return this;
        }

        /**
         * 登录方式
         */
        public Builder login_type(LoginType login_type) {
            this.login_type = login_type;
            return this;
        }

        /**
         * 客户端环境信息
         */
        public Builder client_info(ClientInfo client_info) {
            this.client_info = client_info;
            return this;
        }

        /**
         * 账号id
         */
        public Builder account_id(String account_id) {
            this.account_id = account_id;
            return this;
        }

        /**
         * 账号系统appid
         */
        public Builder account_appid(String account_appid) {
            this.account_appid = account_appid;
            return this;
        }

        @Override
        public SecCheckReq build() {
            // Each call creates a new message from the current field values plus the collected
            // unknown bytes, so the builder can keep being changed and reused after building.
            return new SecCheckReq(lu_appid, login_type, client_info, account_id, account_appid, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_SecCheckReq extends ProtoAdapter<SecCheckReq> {
        public ProtoAdapter_SecCheckReq() {
            super(FieldEncoding.LENGTH_DELIMITED, SecCheckReq.class);
        }

        @Override
        public int encodedSize(SecCheckReq value) {
            // This must add up to exactly the bytes encode writes, so it uses the same adapters
            // and tags field by field. Null fields contribute zero, and unknown bytes are counted
            // at their raw length.
            return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.lu_appid)
                    + LoginType.ADAPTER.encodedSizeWithTag(2, value.login_type)
                    + ClientInfo.ADAPTER.encodedSizeWithTag(3, value.client_info)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.account_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.account_appid)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SecCheckReq value) throws IOException {
            // Fields are written in ascending tag order, and the stored unknown bytes follow
            // verbatim. lu_appid uses the unsigned 32-bit adapter, so a Java negative value such
            // as -1 is written as the unsigned number it represents.
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.lu_appid);
            LoginType.ADAPTER.encodeWithTag(writer, 2, value.login_type);
            ClientInfo.ADAPTER.encodeWithTag(writer, 3, value.client_info);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.account_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.account_appid);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SecCheckReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage marks the start of this message's bytes, and the token lets
            // endMessageAndGetUnknownFields later return exactly the unrecognised fields read in
            // between.
            long token = reader.beginMessage();
            // nextTag returns -1 once this message's bytes are used up. A tag seen twice
            // overwrites the earlier value in the builder.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.lu_appid(ProtoAdapter.UINT32.decode(reader)); break;
                    case 2: {
                        try {
                            // A number that LoginType's adapter does not recognise throws instead
                            // of returning. It is then kept as an unknown varint under tag 2 so
                            // that re-encoding preserves it, and login_type stays null.
                            builder.login_type(LoginType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 3: builder.client_info(ClientInfo.ADAPTER.decode(reader)); break;
                    case 4: builder.account_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.account_appid(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Any other tag is read past and recorded by the reader, which hands these
                        // bytes back at endMessageAndGetUnknownFields.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public SecCheckReq redact(SecCheckReq value) {
            // Redaction keeps all five fields, passes client_info through ClientInfo's own
            // redaction, and drops every unknown byte, so no unrecognised data is carried into the
            // result.
            Builder builder = value.newBuilder();
            if (builder.client_info != null) builder.client_info = ClientInfo.ADAPTER.redact(builder.client_info);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
