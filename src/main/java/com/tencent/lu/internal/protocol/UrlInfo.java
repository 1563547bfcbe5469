/*
 * Carries a link URL together with two integer classifiers, a channel and a carrier type, as an
 * immutable protobuf message. Values are gathered in the Builder and frozen by build(). The nested
 * adapter writes the three fields under tags 1 to 3 and reads them back into a Builder. Tags it
 * does not recognise are kept as raw unknown bytes, which equals and hashCode include and encode
 * writes back out.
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

public final class UrlInfo extends Message<UrlInfo, UrlInfo.Builder> {
    public static final ProtoAdapter<UrlInfo> ADAPTER = new ProtoAdapter_UrlInfo();

    private static final long serialVersionUID = 0L;

    /**
     * These defaults are not applied anywhere in this class, so unset fields stay null. The
     * carrier-type default reuses the same boxed zero as the channel default.
     */
    public static final Integer DEFAULT_CHANNEL = Integer.valueOf(0);
    public static final Integer DEFAULT_CHANNEL_CARRIER_TYPE = DEFAULT_CHANNEL;
    public static final String DEFAULT_URL = "";

    /**
     * 渠道
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer channel;

    /**
     * 运营商
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer channel_carrier_type;

    /**
     * 链接URL
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String url;

    public UrlInfo(Integer channel, Integer channel_carrier_type, String url) {
        this(channel, channel_carrier_type, url, ByteString.EMPTY);
    }

    /**
     * Every construction path ends here, including build() and decode. unknownFields is kept by
     * the superclass and read back through unknownFields().
     */
    public UrlInfo(Integer channel, Integer channel_carrier_type, String url, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.channel = channel;
        this.channel_carrier_type = channel_carrier_type;
        this.url = url;
    }

    /**
     * Produces an editable copy holding all three fields and the unknown bytes, leaving this
     * instance unchanged.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.channel = channel;
        builder.channel_carrier_type = channel_carrier_type;
        builder.url = url;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UrlInfo)) return false;
        UrlInfo other = (UrlInfo) o;
        // Unknown bytes take part in equality, so messages that differ only in unrecognised tags
        // compare unequal.
        return unknownFields().equals(other.unknownFields())
                && Internal.equals(channel, other.channel)
                && Internal.equals(channel_carrier_type, other.channel_carrier_type)
                && Internal.equals(url, other.url);
    }

    @Override
    public int hashCode() {
        // The hash is computed once into the inherited hashCode cache. A hash that comes out as 0
        // looks the same as not-yet-computed and is recomputed on each call. Fields are folded in
        // as result * 37 plus their hash, with null counting as 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (channel != null ? channel.hashCode() : 0);
            result = result * 37 + (channel_carrier_type != null ? channel_carrier_type.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (channel != null) builder.append(", channel=").append(channel);
        if (channel_carrier_type != null) builder.append(", channel_carrier_type=").append(channel_carrier_type);
        if (url != null) builder.append(", url=").append(url);
        // Drops the leading ", " of the first present field. With only url "a" set, ", url=a"
        // becomes "UrlInfo{url=a}", and with nothing set the output is "UrlInfo{}".
        return builder.replace(0, 2, "UrlInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<UrlInfo, Builder> {
        public Integer channel;

        public Integer channel_carrier_type;

        public String url;

        public Builder() {
        }

        /**
         * 渠道
         */
        public Builder channel(Integer channel) {
            this.channel = channel;
            return this;
        }

        /**
         * 运营商
         */
        public Builder channel_carrier_type(Integer channel_carrier_type) {
            this.channel_carrier_type = channel_carrier_type;
            return this;
        }

        /**
         * 链接URL
         */
        public Builder url(String url) {
            this.url = url;
            return this;
        }

        @Override
        public UrlInfo build() {
            return new UrlInfo(channel, channel_carrier_type, url, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_UrlInfo extends ProtoAdapter<UrlInfo> {
        public ProtoAdapter_UrlInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, UrlInfo.class);
        }

        @Override
        public int encodedSize(UrlInfo value) {
            // This must match encode byte for byte. INT32 values are signed, so a negative
            // channel's value takes ten varint bytes, while 0 to 127 take one.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.channel)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.channel_carrier_type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.url)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UrlInfo value) throws IOException {
            // Tags are written in ascending order with the unknown bytes appended last, and null
            // fields produce no output.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.channel);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.channel_carrier_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UrlInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Loops until nextTag returns -1 at the end of this message. A repeated tag overwrites
            // the earlier value.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.channel(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.channel_carrier_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.url(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // The reader skips this field and remembers its bytes, which
                        // endMessageAndGetUnknownFields returns and the builder stores.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public UrlInfo redact(UrlInfo value) {
            // Redaction keeps channel, carrier type and url as they are and only strips the
            // unknown bytes.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
