/*
 * Holds an immutable reply with a msgId string, a nested MobileData message, a seq_no string and a
 * mask_mobile string, and converts it to and from protobuf bytes with Wire. Builder setters
 * collect values, and build() passes them, with any unknown fields, to the full constructor;
 * newBuilder() copies them back. ADAPTER's encode and encodedSize walk tags 1 to 4 in order, and
 * decode fills a Builder tag by tag. redact hands the nested field to MobileData's own adapter.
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

public final class GetUserPhoneNumReply extends Message<GetUserPhoneNumReply, GetUserPhoneNumReply.Builder> {
    public static final ProtoAdapter<GetUserPhoneNumReply> ADAPTER = new ProtoAdapter_GetUserPhoneNumReply();

    private static final long serialVersionUID = 0L;

    /**
     * The builder and decode never apply these, so a string missing from the input stays null, not
     * empty.
     */
    public static final String DEFAULT_MSGID = "";

    public static final String DEFAULT_SEQ_NO = "";

    public static final String DEFAULT_MASK_MOBILE = "";

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 1
    )
    public final String msgId;

    /**
     * Nested message field; MobileData.ADAPTER writes its whole encoding length-delimited under
     * tag 2.
     */
    @WireField(
        adapter = "com.tencent.lu.internal.protocol.MobileData#ADAPTER",
        tag = 2
    )
    public final MobileData mobile_data;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 3
    )
    public final String seq_no;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 4
    )
    public final String mask_mobile;

    public GetUserPhoneNumReply(String msgId, MobileData mobile_data, String seq_no, String mask_mobile) {
        this(msgId, mobile_data, seq_no, mask_mobile, ByteString.EMPTY);
    }

    /**
     * There is no collection field here, so each value is stored exactly as passed, with no
     * copying.
     */
    public GetUserPhoneNumReply(String msgId, MobileData mobile_data, String seq_no, String mask_mobile, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.msgId = msgId;
        this.mobile_data = mobile_data;
        this.seq_no = seq_no;
        this.mask_mobile = mask_mobile;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.msgId = msgId;
        builder.mobile_data = mobile_data;
        builder.seq_no = seq_no;
        builder.mask_mobile = mask_mobile;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetUserPhoneNumReply)) return false;
        GetUserPhoneNumReply o = (GetUserPhoneNumReply) other;
        // Internal.equals compares each field and tolerates nulls, nested mobile_data included.
        // Unknown fields also count, so otherwise identical replies with different unrecognised
        // bytes are unequal.
        return unknownFields().equals(o.unknownFields())
            && Internal.equals(msgId, o.msgId)
            && Internal.equals(mobile_data, o.mobile_data)
            && Internal.equals(seq_no, o.seq_no)
            && Internal.equals(mask_mobile, o.mask_mobile);
    }

    @Override
    public int hashCode() {
        // The result is cached in the Message base field, where 0 means not computed. Each step
        // multiplies by 37 and adds the next hash, with a null field adding 0: with unknown-field
        // hash h and only msgId set to hash m, the result is h*37^4 + m*37^3, wrapping on int
        // overflow.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (msgId != null ? msgId.hashCode() : 0);
            result = result * 37 + (mobile_data != null ? mobile_data.hashCode() : 0);
            result = result * 37 + (seq_no != null ? seq_no.hashCode() : 0);
            result = result * 37 + (mask_mobile != null ? mask_mobile.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (msgId != null) builder.append(", msgId=").append(msgId);
        if (mobile_data != null) builder.append(", mobile_data=").append(mobile_data);
        if (seq_no != null) builder.append(", seq_no=").append(seq_no);
        if (mask_mobile != null) builder.append(", mask_mobile=").append(mask_mobile);
        // Drops the leading ', ' of the first present field; when all four fields are null the
        // result is 'GetUserPhoneNumReply{}'.
        return builder.replace(0, 2, "GetUserPhoneNumReply{").append('}').toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GetUserPhoneNumReply, Builder> {
        public String msgId;

        public MobileData mobile_data;

        public String seq_no;

        public String mask_mobile;

        /**
         * There are no collection fields, so nothing needs initialising and all fields start null.
         */
        public Builder() {
        }

        public Builder mask_mobile(String mask_mobile) {
            this.mask_mobile = mask_mobile;
            return this;
        }

        public Builder mobile_data(MobileData mobile_data) {
            this.mobile_data = mobile_data;
            return this;
        }

        public Builder msgId(String msgId) {
            this.msgId = msgId;
            return this;
        }

        public Builder seq_no(String seq_no) {
            this.seq_no = seq_no;
            return this;
        }

        @Override
        public GetUserPhoneNumReply build() {
            // Unknown fields gathered through addUnknownFields, whether from newBuilder or decode,
            // are carried into the new reply.
            return new GetUserPhoneNumReply(msgId, mobile_data, seq_no, mask_mobile, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GetUserPhoneNumReply extends ProtoAdapter<GetUserPhoneNumReply> {
        public ProtoAdapter_GetUserPhoneNumReply() {
            super(FieldEncoding.LENGTH_DELIMITED, GetUserPhoneNumReply.class);
        }

        @Override
        public int encodedSize(GetUserPhoneNumReply value) {
            // Must equal the byte count encode produces. The nested size from MobileData.ADAPTER
            // includes its tag and length prefix, and null fields add nothing.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.msgId)
                + MobileData.ADAPTER.encodedSizeWithTag(2, value.mobile_data)
                + ProtoAdapter.STRING.encodedSizeWithTag(3, value.seq_no)
                + ProtoAdapter.STRING.encodedSizeWithTag(4, value.mask_mobile)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GetUserPhoneNumReply value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msgId);
            MobileData.ADAPTER.encodeWithTag(writer, 2, value.mobile_data);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.seq_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.mask_mobile);
            // Unknown field bytes go last, after the four known tags.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GetUserPhoneNumReply decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // The loop ends when nextTag reports -1 at the end of this message.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.msgId(ProtoAdapter.STRING.decode(reader)); break;
                    // A second tag-2 record replaces the earlier MobileData rather than merging
                    // with it, since the setter simply overwrites.
                    case 2: builder.mobile_data(MobileData.ADAPTER.decode(reader)); break;
                    case 3: builder.seq_no(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.mask_mobile(ProtoAdapter.STRING.decode(reader)); break;
                    // Skipped tags are kept by the reader and attached to the builder after the
                    // loop.
                    default: reader.readUnknownField(tag); break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public GetUserPhoneNumReply redact(GetUserPhoneNumReply value) {
            Builder builder = value.newBuilder();
            // The nested message goes through its own redact, so whatever MobileData hides is
            // hidden here too; msgId, seq_no and mask_mobile are kept unchanged.
            if (builder.mobile_data != null) builder.mobile_data = MobileData.ADAPTER.redact(builder.mobile_data);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
