/*
 * Holds an immutable request with an app id, a phone number, a captcha provider, a
 * string-to-string captcha_sig map and a sec_check_sig string, and converts it to and from
 * protobuf bytes with Wire. The Builder collects fields one at a time, and build() hands them to
 * the full constructor, which freezes the map. newBuilder() goes the other way and gives back a
 * mutable copy. ADAPTER handles the wire format: decode fills a fresh Builder tag by tag, while
 * encode and encodedSize walk the same five tags in the same order. Unknown tags ride along in
 * unknownFields, so re-encoding keeps them.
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
import java.util.Map;

import okio.ByteString;

public final class GetSMSCodeRequest extends Message<GetSMSCodeRequest, GetSMSCodeRequest.Builder> {
    /**
     * Single codec instance that every constructor passes to the Message base; encoding, decoding
     * and redaction all go through it.
     */
    public static final ProtoAdapter<GetSMSCodeRequest> ADAPTER = new ProtoAdapter_GetSMSCodeRequest();

    private static final long serialVersionUID = 0L;
    /**
     * The builder and decode never apply these defaults, so a field missing from the input stays
     * null rather than taking this value.
     */
    public static final Integer DEFAULT_LU_APPID = 0;

    public static final CaptchaProvider DEFAULT_PROVIDER = CaptchaProvider.UNKNOWN_PROVIDER;

    public static final String DEFAULT_PHONE_NUMBER = "";

    public static final String DEFAULT_SEC_CHECK_SIG = "";

    /**
     * Tag numbers in these annotations must match the cases in encode, encodedSize and decode
     * below; changing one without the others corrupts the wire format.
     */
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        tag = 1
    )
    public final Integer lu_appid;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 2
    )
    public final String phone_number;

    @WireField(
        adapter = "com.tencent.lu.internal.protocol.CaptchaProvider#ADAPTER",
        tag = 3
    )
    public final CaptchaProvider provider;

    /**
     * Map field: on the wire each entry is its own tag-4 record holding a string key and a string
     * value.
     */
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 4
    )
    public final Map<String, String> captcha_sig;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 5
    )
    public final String sec_check_sig;

    public GetSMSCodeRequest(Integer lu_appid, String phone_number, CaptchaProvider provider, Map<String, String> captcha_sig, String sec_check_sig) {
        this(lu_appid, phone_number, provider, captcha_sig, sec_check_sig, ByteString.EMPTY);
    }

    /**
     * Every other construction path ends here, including build() and the short constructor with
     * ByteString.EMPTY.
     */
    public GetSMSCodeRequest(Integer lu_appid, String phone_number, CaptchaProvider provider, Map<String, String> captcha_sig, String sec_check_sig, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.lu_appid = lu_appid;
        this.phone_number = phone_number;
        this.provider = provider;
        // Stored as an immutable copy, so later edits to the builder's or the caller's map do not
        // leak into this message.
        this.captcha_sig = Internal.immutableCopyOf("captcha_sig", captcha_sig);
        this.sec_check_sig = sec_check_sig;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.lu_appid = lu_appid;
        builder.phone_number = phone_number;
        builder.provider = provider;
        // Internal.copyOf returns a mutable copy, so changes made through the builder leave this
        // message untouched.
        builder.captcha_sig = Internal.copyOf(captcha_sig);
        builder.sec_check_sig = sec_check_sig;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetSMSCodeRequest)) return false;
        GetSMSCodeRequest o = (GetSMSCodeRequest) other;
        // captcha_sig is compared without a null check because the constructor always sets it from
        // immutableCopyOf. Unknown fields also take part, so two messages that differ only in
        // unrecognised tags are unequal.
        return unknownFields().equals(o.unknownFields())
            && Internal.equals(lu_appid, o.lu_appid)
            && Internal.equals(phone_number, o.phone_number)
            && Internal.equals(provider, o.provider)
            && captcha_sig.equals(o.captcha_sig)
            && Internal.equals(sec_check_sig, o.sec_check_sig);
    }

    @Override
    public int hashCode() {
        // hashCode is a cache inherited from Message, where 0 means not yet computed. A message
        // whose hash really is 0 is recomputed on every call, with the same result.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (lu_appid != null ? lu_appid.hashCode() : 0);
            result = result * 37 + (phone_number != null ? phone_number.hashCode() : 0);
            result = result * 37 + (provider != null ? provider.hashCode() : 0);
            result = result * 37 + captcha_sig.hashCode();
            result = result * 37 + (sec_check_sig != null ? sec_check_sig.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (lu_appid != null) builder.append(", lu_appid=").append(lu_appid);
        if (phone_number != null) builder.append(", phone_number=").append(phone_number);
        if (provider != null) builder.append(", provider=").append(provider);
        // An empty map is left out, just like a null scalar field.
        if (!captcha_sig.isEmpty()) builder.append(", captcha_sig=").append(captcha_sig);
        if (sec_check_sig != null) builder.append(", sec_check_sig=").append(sec_check_sig);
        // Each part starts with a two-character separator, and replace swaps the first one for the
        // class prefix. With only lu_appid=7 set, ', lu_appid=7' becomes
        // 'GetSMSCodeRequest{lu_appid=7}'; with nothing set, the empty buffer yields
        // 'GetSMSCodeRequest{}'.
        return builder.replace(0, 2, "GetSMSCodeRequest{").append('}').toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GetSMSCodeRequest, Builder> {
        public Integer lu_appid;

        public String phone_number;

        public CaptchaProvider provider;

        public Map<String, String> captcha_sig;

        public String sec_check_sig;

        public Builder() {
            // Starts with an empty mutable map so decode can merge tag-4 entries into it with
            // putAll, without a null check.
            captcha_sig = Internal.newMutableMap();
        }

        /**
         * Rejects a map holding null keys or values before storing it; the map is kept by
         * reference until build() copies it.
         */
        public Builder captcha_sig(Map<String, String> captcha_sig) {
            Internal.checkElementsNotNull(captcha_sig);
            this.captcha_sig = captcha_sig;
            return this;
        }

        public Builder lu_appid(Integer lu_appid) {
            this.lu_appid = lu_appid;
            return this;
        }

        public Builder phone_number(String phone_number) {
            this.phone_number = phone_number;
            return this;
        }

        public Builder provider(CaptchaProvider provider) {
            this.provider = provider;
            return this;
        }

        public Builder sec_check_sig(String sec_check_sig) {
            this.sec_check_sig = sec_check_sig;
            return this;
        }

        @Override
        public GetSMSCodeRequest build() {
            // Copies captcha_sig into an immutable map, so one builder can go on being changed and
            // built again.
            return new GetSMSCodeRequest(lu_appid, phone_number, provider, captcha_sig, sec_check_sig, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GetSMSCodeRequest extends ProtoAdapter<GetSMSCodeRequest> {
        /**
         * Map codec built once per adapter and reused for sizing, writing and reading tag 4.
         */
        private final ProtoAdapter<Map<String, String>> captcha_sig;

        public ProtoAdapter_GetSMSCodeRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, GetSMSCodeRequest.class);
            this.captcha_sig = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
        }

        @Override
        public int encodedSize(GetSMSCodeRequest value) {
            // Must add up to exactly the bytes encode writes. Null fields contribute nothing
            // because the Wire adapters skip them, and unknown fields count at their raw length.
            return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.lu_appid)
                + ProtoAdapter.STRING.encodedSizeWithTag(2, value.phone_number)
                + CaptchaProvider.ADAPTER.encodedSizeWithTag(3, value.provider)
                + this.captcha_sig.encodedSizeWithTag(4, value.captcha_sig)
                + ProtoAdapter.STRING.encodedSizeWithTag(5, value.sec_check_sig)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GetSMSCodeRequest value) throws IOException {
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.lu_appid);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.phone_number);
            CaptchaProvider.ADAPTER.encodeWithTag(writer, 3, value.provider);
            this.captcha_sig.encodeWithTag(writer, 4, value.captcha_sig);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.sec_check_sig);
            // Raw bytes of unrecognised fields are appended last, so a decode-then-encode round
            // trip keeps them even though they are out of declared order.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GetSMSCodeRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bytes, which ends the loop.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.lu_appid(ProtoAdapter.UINT32.decode(reader)); break;
                    case 2: builder.phone_number(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: {
                        // A provider number unknown to CaptchaProvider is kept as an unknown
                        // varint field on tag 3 instead of failing the decode, so it is written
                        // back out unchanged.
                        try {
                            builder.provider(CaptchaProvider.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    // Each tag-4 record decodes to a one-entry map that is merged into the
                    // builder; a repeated key keeps the last value seen.
                    case 4: builder.captcha_sig.putAll(this.captcha_sig.decode(reader)); break;
                    case 5: builder.sec_check_sig(ProtoAdapter.STRING.decode(reader)); break;
                    // Unrecognised tags are buffered by the reader and collected by
                    // endMessageAndGetUnknownFields after the loop.
                    default: reader.readUnknownField(tag); break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public GetSMSCodeRequest redact(GetSMSCodeRequest value) {
            // Redaction here only drops unknown fields; every declared field, phone_number
            // included, is kept as is.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
