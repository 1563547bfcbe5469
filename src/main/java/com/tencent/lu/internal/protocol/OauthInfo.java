/*
 * Defines a Wire protobuf message with strings at field numbers 1 and 2, an int64 at 3 and a
 * LoginType enum at 4. It is built through its nested Builder and serialized by its nested
 * adapter. Encoding writes each non-null field by tag and then the unknown fields the instance
 * carries. Decoding loops over tags and fills the Builder until the reader signals the end. The
 * enum field is where decoding can meet a number with no matching constant; that number is then
 * kept as an unknown varint field instead of failing the whole message.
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

public final class OauthInfo extends Message<OauthInfo, OauthInfo.Builder> {
    /**
     * Shared codec passed to the superclass by every constructor call, so encoding any instance
     * goes through ProtoAdapter_OauthInfo.
     */
    public static final ProtoAdapter<OauthInfo> ADAPTER = new ProtoAdapter_OauthInfo();
    /**
     * Declared proto defaults. Decoding does not fill them in, so a field missing from the bytes
     * is left null.
     */
    public static final String DEFAULT_ACCESS_TOKEN = "";
    public static final Long DEFAULT_EXPIRE_TIME = 0L;
    public static final String DEFAULT_OPENID = "";
    /**
     * Assigned in the static block further down rather than inline, after ADAPTER has been created
     * by the initializer above.
     */
    public static final LoginType DEFAULT_TYPE;
    private static final long serialVersionUID = 0;
    /**
     * Each tag is the protobuf field number and must match encodedSize, encode and decode.
     * Renumbering breaks reading of bytes that are already stored.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String access_token;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 3
    )
    public final Long expire_time;
    /**
     * Read and written through LoginType's adapter, which maps between the enum constants and
     * their integer values.
     */
    @WireField(
            adapter = "com.tencent.lu.internal.protocol.LoginType#ADAPTER",
            tag = 4
    )
    public final LoginType type;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String openid;

    /**
     * Builds an instance with no unknown fields, passing the empty ByteString.
     */
    public OauthInfo(String openid, String access_token, Long expire_time, LoginType type) {
        this(openid, access_token, expire_time, type, ByteString.EMPTY);
    }

    public OauthInfo(String openid, String access_token, Long expire_time, LoginType type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.openid = openid;
        this.access_token = access_token;
        this.expire_time = expire_time;
        this.type = type;
    }

    /**
     * Copies the four fields and the unknown fields into a new Builder, so an unchanged rebuild
     * equals this instance.
     */
    public OauthInfo.Builder newBuilder() {
        OauthInfo.Builder builder = new OauthInfo.Builder();
        builder.openid = this.openid;
        builder.access_token = this.access_token;
        builder.expire_time = this.expire_time;
        builder.type = this.type;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof OauthInfo)) {
            return false;
        } else {
            OauthInfo o = (OauthInfo)other;
            // Compares unknown fields before the known ones. Internal.equals lets two null fields
            // count as equal, while null against a value does not.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.openid, o.openid) ? false : (!Internal.equals(this.access_token, o.access_token) ? false : (!Internal.equals(this.expire_time, o.expire_time) ? false : Internal.equals(this.type, o.type))));
        }
    }

    public int hashCode() {
        // Caches the hash in the inherited field with 0 as the unset marker. A hash that comes out
        // as 0 is simply recomputed, with the same result, on each call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Rolls each field into the running value by multiplying by 37 and adding its hash, or
            // 0 when the field is null.
            result = result * 37 + (this.openid != null ? this.openid.hashCode() : 0);
            result = result * 37 + (this.access_token != null ? this.access_token.hashCode() : 0);
            result = result * 37 + (this.expire_time != null ? this.expire_time.hashCode() : 0);
            result = result * 37 + (this.type != null ? this.type.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        // Each non-null field adds ", name=value". The first two characters are then swapped for
        // the class prefix, so with only expire_time set to 5 the result is
        // "OauthInfo{expire_time=5}".
        StringBuilder builder = new StringBuilder();
        if (this.openid != null) {
            builder.append(", openid=");
            builder.append(this.openid);
        }

        if (this.access_token != null) {
            builder.append(", access_token=");
            builder.append(this.access_token);
        }

        if (this.expire_time != null) {
            builder.append(", expire_time=");
            builder.append(this.expire_time);
        }

        if (this.type != null) {
            builder.append(", type=");
            builder.append(this.type);
        }

        return builder.replace(0, 2, "OauthInfo{").append('}').toString();
    }

    static {
        DEFAULT_TYPE = LoginType.UNKNOWN_TYPE;
    }

    private static final class ProtoAdapter_OauthInfo extends ProtoAdapter<OauthInfo> {
        public ProtoAdapter_OauthInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, OauthInfo.class);
        }

        public int encodedSize(OauthInfo value) {
            // Must match the byte count encode produces: tagged sizes of the four fields, with
            // null fields counting 0, plus the unknown-field bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.openid) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.access_token) + ProtoAdapter.INT64.encodedSizeWithTag(3, value.expire_time) + LoginType.ADAPTER.encodedSizeWithTag(4, value.type) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, OauthInfo value) throws IOException {
            // Writes tags 1 to 4 in order, skipping null values, then appends the unknown fields,
            // including any tag 4 number that had no LoginType constant.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.openid);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.access_token);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.expire_time);
            LoginType.ADAPTER.encodeWithTag(writer, 4, value.type);
            writer.writeBytes(value.unknownFields());
        }

        public OauthInfo decode(ProtoReader reader) throws IOException {
            // Fills a Builder tag by tag; a repeated tag overwrites the earlier value because each
            // setter just assigns.
            OauthInfo.Builder builder = new OauthInfo.Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                switch(tag) {
                    case -1:
                        // The reader returns -1 when this message's bytes end. The unknown fields
                        // it collected are attached, and this is the only return from the loop.
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.build();
                    case 1:
                        builder.openid(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.access_token(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.expire_time(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 4:
                        try {
                            // If the varint has no LoginType constant, the adapter throws instead
                            // of returning a value. The number is then stored as an unknown varint
                            // at tag 4, so type stays null but the number is written back when
                            // re-encoded.
                            builder.type(LoginType.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                            break;
                        }
                    default:
                        // Tags other than 1 to 4 are kept by the reader as unknown fields rather
                        // than dropped.
                        reader.readUnknownField(tag);
                }
            }
        }

        /**
         * Keeps all four known values and removes only the unknown fields, since no field here is
         * marked redacted.
         */
        public OauthInfo redact(OauthInfo value) {
            OauthInfo.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable builder whose public fields start null; build() accepts any combination of set and
     * unset fields.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<OauthInfo, OauthInfo.Builder> {
        public String access_token;
        public Long expire_time;
        public String openid;
        public LoginType type;

        public Builder() {
        }

        public OauthInfo.Builder openid(String openid) {
            this.openid = openid;
            return this;
        }

        public OauthInfo.Builder access_token(String access_token) {
            this.access_token = access_token;
            return this;
        }

        public OauthInfo.Builder expire_time(Long expire_time) {
            this.expire_time = expire_time;
            return this;
        }

        public OauthInfo.Builder type(LoginType type) {
            this.type = type;
            return this;
        }

        public OauthInfo build() {
            // Passes along the unknown fields added through addUnknownFields or addUnknownField,
            // as newBuilder and decode do.
            return new OauthInfo(this.openid, this.access_token, this.expire_time, this.type, super.buildUnknownFields());
        }
    }
}
