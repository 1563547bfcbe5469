/*
 * Holds a request made of eleven optional scalar fields, tagged 1 to 11 (32-bit integers, strings
 * and one 64-bit value), and converts it to and from protobuf bytes with Wire. Callers fill a
 * Builder in any order and call build(). The nested adapter encodes fields in tag order followed
 * by preserved unknown bytes, and it decodes by passing each tag's value to the matching Builder
 * setter before building. Any field may be null: a field absent from the bytes stays null after
 * decoding and is skipped on encoding. Instances are immutable, so newBuilder is the route to a
 * modified copy.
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

public final class GetCarrierUrlsRequest extends Message<GetCarrierUrlsRequest, GetCarrierUrlsRequest.Builder> {
    public static final ProtoAdapter<GetCarrierUrlsRequest> ADAPTER = new ProtoAdapter_GetCarrierUrlsRequest();
    private static final long serialVersionUID = 0;
    /**
     * Zero and empty values for each field. Nothing in this class assigns them to a field, so a
     * field missing from the bytes decodes to null, not to these constants.
     */
    public static final Integer DEFAULT_LU_APPID = 0;
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_CARRIER_TYPE = 0;
    public static final Integer DEFAULT_BUSINESS_TYPE = 0;
    public static final Integer DEFAULT_USER_ID_TYPE = 0;
    public static final String DEFAULT_USER_ID = "";
    public static final String DEFAULT_DEVICE_ID = "";
    public static final Integer DEFAULT_DEVICE_ID_TYPE = 0;
    public static final String DEFAULT_USER_IP = "";
    public static final String DEFAULT_CELL_IP = "";
    public static final Long DEFAULT_TIME_STAMP = 0L;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer business_type;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer carrier_type;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String cell_ip;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer client_type;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String device_id;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer device_id_type;

    /**
     * Encoded as UINT32 but held in a signed Integer, so a wire value above 2147483647 reads back
     * as negative. For example, 4294967295 decodes as -1, and encoding -1 writes 4294967295 again.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer lu_appid;

    /**
     * The only 64-bit field; its size, encode and decode calls all use INT64 with a Long, and
     * changing one of them without the others would break round-trips.
     */
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long time_stamp;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer user_id_type;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_ip;

    public GetCarrierUrlsRequest(Integer lu_appid, Integer client_type, Integer carrier_type, Integer business_type, Integer user_id_type, String user_id, String device_id, Integer device_id_type, String user_ip, String cell_ip, Long time_stamp) {
        // Same as the full constructor, with no unknown fields.
        this(lu_appid, client_type, carrier_type, business_type, user_id_type, user_id, device_id, device_id_type, user_ip, cell_ip, time_stamp, ByteString.EMPTY);
    }

    /**
     * Stores the arguments as given, with no null checks. Every field may be null, and
     * unknownFields carries bytes from unrecognised tags so they can be written out again.
     */
    public GetCarrierUrlsRequest(Integer lu_appid, Integer client_type, Integer carrier_type, Integer business_type, Integer user_id_type, String user_id, String device_id, Integer device_id_type, String user_ip, String cell_ip, Long time_stamp, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.lu_appid = lu_appid;
        this.client_type = client_type;
        this.carrier_type = carrier_type;
        this.business_type = business_type;
        this.user_id_type = user_id_type;
        this.user_id = user_id;
        this.device_id = device_id;
        this.device_id_type = device_id_type;
        this.user_ip = user_ip;
        this.cell_ip = cell_ip;
        this.time_stamp = time_stamp;
    }

    /**
     * Copies every field and the unknown bytes, so calling build() on the unchanged builder yields
     * a message equal to this one.
     */
    public GetCarrierUrlsRequest.Builder newBuilder() {
        GetCarrierUrlsRequest.Builder builder = new GetCarrierUrlsRequest.Builder();
        builder.lu_appid = this.lu_appid;
        builder.client_type = this.client_type;
        builder.carrier_type = this.carrier_type;
        builder.business_type = this.business_type;
        builder.user_id_type = this.user_id_type;
        builder.user_id = this.user_id;
        builder.device_id = this.device_id;
        builder.device_id_type = this.device_id_type;
        builder.user_ip = this.user_ip;
        builder.cell_ip = this.cell_ip;
        builder.time_stamp = this.time_stamp;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof GetCarrierUrlsRequest)) {
            return false;
        } else {
            GetCarrierUrlsRequest o = (GetCarrierUrlsRequest)other;
            // Internal.equals treats two nulls as equal, so two requests that both leave a field
            // unset still match. Unknown bytes must also match for the requests to be equal.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.lu_appid, o.lu_appid) && Internal.equals(this.client_type, o.client_type) && Internal.equals(this.carrier_type, o.carrier_type) && Internal.equals(this.business_type, o.business_type) && Internal.equals(this.user_id_type, o.user_id_type) && Internal.equals(this.user_id, o.user_id) && Internal.equals(this.device_id, o.device_id) && Internal.equals(this.device_id_type, o.device_id_type) && Internal.equals(this.user_ip, o.user_ip) && Internal.equals(this.cell_ip, o.cell_ip) && Internal.equals(this.time_stamp, o.time_stamp);
        }
    }

    /**
     * The hash is cached in the inherited field, and 0 means it has not been computed yet, so a
     * hash that happens to equal 0 is recomputed each time.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Each step is result * 37 plus the field's hash, with a null field adding 0 but still
            // being multiplied. The same value in a different field therefore gives a different
            // hash, and the fields folded in here must stay the same set that equals compares.
            result = result * 37 + (this.lu_appid != null ? this.lu_appid.hashCode() : 0);
            result = result * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
            result = result * 37 + (this.carrier_type != null ? this.carrier_type.hashCode() : 0);
            result = result * 37 + (this.business_type != null ? this.business_type.hashCode() : 0);
            result = result * 37 + (this.user_id_type != null ? this.user_id_type.hashCode() : 0);
            result = result * 37 + (this.user_id != null ? this.user_id.hashCode() : 0);
            result = result * 37 + (this.device_id != null ? this.device_id.hashCode() : 0);
            result = result * 37 + (this.device_id_type != null ? this.device_id_type.hashCode() : 0);
            result = result * 37 + (this.user_ip != null ? this.user_ip.hashCode() : 0);
            result = result * 37 + (this.cell_ip != null ? this.cell_ip.hashCode() : 0);
            result = result * 37 + (this.time_stamp != null ? this.time_stamp.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Only non-null fields are printed, in tag order, and each starts with ", " so the final
        // replace can strip the first separator.
        if (this.lu_appid != null) {
            builder.append(", lu_appid=").append(this.lu_appid);
        }

        if (this.client_type != null) {
            builder.append(", client_type=").append(this.client_type);
        }

        if (this.carrier_type != null) {
            builder.append(", carrier_type=").append(this.carrier_type);
        }

        if (this.business_type != null) {
            builder.append(", business_type=").append(this.business_type);
        }

        if (this.user_id_type != null) {
            builder.append(", user_id_type=").append(this.user_id_type);
        }

        if (this.user_id != null) {
            builder.append(", user_id=").append(this.user_id);
        }

        if (this.device_id != null) {
            builder.append(", device_id=").append(this.device_id);
        }

        if (this.device_id_type != null) {
            builder.append(", device_id_type=").append(this.device_id_type);
        }

        if (this.user_ip != null) {
            builder.append(", user_ip=").append(this.user_ip);
        }

        if (this.cell_ip != null) {
            builder.append(", cell_ip=").append(this.cell_ip);
        }

        if (this.time_stamp != null) {
            builder.append(", time_stamp=").append(this.time_stamp);
        }

        // For example, lu_appid 7 and user_ip "x" with everything else null give
        // "GetCarrierUrlsRequest{lu_appid=7, user_ip=x}", and with nothing set the result is
        // "GetCarrierUrlsRequest{}".
        return builder.replace(0, 2, "GetCarrierUrlsRequest{").append('}').toString();
    }

    /**
     * Mutable holder whose public fields start as null. Setters store the value without validation
     * and return this, so calls can be chained before build().
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<GetCarrierUrlsRequest, GetCarrierUrlsRequest.Builder> {
        public Integer business_type;
        public Integer carrier_type;
        public String cell_ip;
        public Integer client_type;
        public String device_id;
        public Integer device_id_type;
        public Integer lu_appid;
        public Long time_stamp;
        public String user_id;
        public Integer user_id_type;
        public String user_ip;

        public Builder() {
        }

        public GetCarrierUrlsRequest.Builder business_type(Integer business_type) {
            this.business_type = business_type;
            return this;
        }

        public GetCarrierUrlsRequest.Builder carrier_type(Integer carrier_type) {
            this.carrier_type = carrier_type;
            return this;
        }

        public GetCarrierUrlsRequest.Builder cell_ip(String cell_ip) {
            this.cell_ip = cell_ip;
            return this;
        }

        public GetCarrierUrlsRequest.Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        public GetCarrierUrlsRequest.Builder device_id(String device_id) {
            this.device_id = device_id;
            return this;
        }

        public GetCarrierUrlsRequest.Builder device_id_type(Integer device_id_type) {
            this.device_id_type = device_id_type;
            return this;
        }

        public GetCarrierUrlsRequest.Builder lu_appid(Integer lu_appid) {
            this.lu_appid = lu_appid;
            return this;
        }

        public GetCarrierUrlsRequest.Builder time_stamp(Long time_stamp) {
            this.time_stamp = time_stamp;
            return this;
        }

        public GetCarrierUrlsRequest.Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public GetCarrierUrlsRequest.Builder user_id_type(Integer user_id_type) {
            this.user_id_type = user_id_type;
            return this;
        }

        public GetCarrierUrlsRequest.Builder user_ip(String user_ip) {
            this.user_ip = user_ip;
            return this;
        }

        /**
         * Arguments must follow the constructor's tag order, not the alphabetical order of the
         * fields above. Several are Integer or String, so swapping two of them would still compile
         * but put the values in the wrong fields.
         */
        public GetCarrierUrlsRequest build() {
            return new GetCarrierUrlsRequest(this.lu_appid, this.client_type, this.carrier_type, this.business_type, this.user_id_type, this.user_id, this.device_id, this.device_id_type, this.user_ip, this.cell_ip, this.time_stamp, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GetCarrierUrlsRequest extends ProtoAdapter<GetCarrierUrlsRequest> {
        public ProtoAdapter_GetCarrierUrlsRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, GetCarrierUrlsRequest.class);
        }

        public int encodedSize(GetCarrierUrlsRequest value) {
            // Must equal the number of bytes that encode writes. Every tag here is 15 or less, so
            // each key takes one byte and a null field adds nothing. For example, client_type 5
            // adds 2 bytes, while client_type -1 adds 11 bytes, because INT32 sign-extends
            // negative values to a 10-byte varint.
            return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.lu_appid) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.client_type) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.carrier_type) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.business_type) + ProtoAdapter.INT32.encodedSizeWithTag(5, value.user_id_type) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.user_id) + ProtoAdapter.STRING.encodedSizeWithTag(7, value.device_id) + ProtoAdapter.INT32.encodedSizeWithTag(8, value.device_id_type) + ProtoAdapter.STRING.encodedSizeWithTag(9, value.user_ip) + ProtoAdapter.STRING.encodedSizeWithTag(10, value.cell_ip) + ProtoAdapter.INT64.encodedSizeWithTag(11, value.time_stamp) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, GetCarrierUrlsRequest value) throws IOException {
            // Fields are written in ascending tag order, and the unknown bytes kept from decoding
            // are appended last, after the eleven known fields.
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.lu_appid);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.client_type);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.carrier_type);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.business_type);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.user_id_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.user_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.device_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 8, value.device_id_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.user_ip);
            ProtoAdapter.STRING.encodeWithTag(writer, 10, value.cell_ip);
            ProtoAdapter.INT64.encodeWithTag(writer, 11, value.time_stamp);
            writer.writeBytes(value.unknownFields());
        }

        public GetCarrierUrlsRequest decode(ProtoReader reader) throws IOException {
            GetCarrierUrlsRequest.Builder builder = new GetCarrierUrlsRequest.Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                // A tag of -1 marks the end of this message's bytes; the unknown fields gathered
                // during the loop are attached before building.
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                // Each known tag goes through its setter and overwrites any earlier value, so if a
                // tag repeats in the bytes, the last occurrence wins.
                switch(tag) {
                    case 1:
                        builder.lu_appid(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 2:
                        builder.client_type(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.carrier_type(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.business_type(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.user_id_type(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.user_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.device_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.device_id_type(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 9:
                        builder.user_ip(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 10:
                        builder.cell_ip(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 11:
                        builder.time_stamp(ProtoAdapter.INT64.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are skipped here but collected by the reader, so they
                        // survive into unknownFields and are written out again on encode.
                        reader.readUnknownField(tag);
                }
            }
        }

        /**
         * No field is marked for redaction, so only the unknown bytes are dropped, and all eleven
         * values are kept unchanged, including the id and IP strings.
         */
        public GetCarrierUrlsRequest redact(GetCarrierUrlsRequest value) {
            GetCarrierUrlsRequest.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
