/*
 * Holds a reply made of a list of UrlInfo entries and two optional strings, and converts it to and
 * from protobuf bytes with Wire. Encoding writes tag 1 for each list element, then tags 2 and 3,
 * then any preserved unknown bytes. Decoding feeds each tag into a fresh Builder and calls build()
 * at the end of the message. Instances are immutable, and newBuilder copies their state back into
 * a mutable Builder when a changed copy is needed.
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
import java.util.List;

import okio.ByteString;

public final class GetCarrierUrlsReply extends Message<GetCarrierUrlsReply, GetCarrierUrlsReply.Builder> {
    /**
     * Shared adapter instance that the constructor hands to Message, so encoding and decoding any
     * instance goes through ProtoAdapter_GetCarrierUrlsReply.
     */
    public static final ProtoAdapter<GetCarrierUrlsReply> ADAPTER = new ProtoAdapter_GetCarrierUrlsReply();
    private static final long serialVersionUID = 0;
    public static final String DEFAULT_MSGID = "";
    public static final String DEFAULT_SEQ_NO = "";

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String msgId;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String seq_no;

    /**
     * Repeated field: each element is its own tag-1 record on the wire, and decode appends the
     * records in the order they are read.
     */
    @WireField(
            tag = 1,
            adapter = "com.tencent.lu.internal.protocol.UrlInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<UrlInfo> urlList;

    public GetCarrierUrlsReply(List<UrlInfo> urlList, String msgId, String seq_no) {
        this(urlList, msgId, seq_no, ByteString.EMPTY);
    }

    public GetCarrierUrlsReply(List<UrlInfo> urlList, String msgId, String seq_no, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Stores an unmodifiable copy, so later changes to the caller's list or a builder's list
        // do not reach this message.
        this.urlList = Internal.immutableCopyOf("urlList", urlList);
        this.msgId = msgId;
        this.seq_no = seq_no;
    }

    public GetCarrierUrlsReply.Builder newBuilder() {
        GetCarrierUrlsReply.Builder builder = new GetCarrierUrlsReply.Builder();
        // Mutable copy, so edits made through the returned builder leave this immutable instance
        // unchanged.
        builder.urlList = Internal.copyOf(this.urlList);
        builder.msgId = this.msgId;
        builder.seq_no = this.seq_no;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof GetCarrierUrlsReply)) {
            return false;
        } else {
            GetCarrierUrlsReply o = (GetCarrierUrlsReply)other;
            // Unknown fields count toward equality, so two replies with the same known fields but
            // different preserved bytes are unequal.
            return this.unknownFields().equals(o.unknownFields())
                    && this.urlList.equals(o.urlList)
                    && Internal.equals(this.msgId, o.msgId)
                    && Internal.equals(this.seq_no, o.seq_no);
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited field, and 0 means it has not been computed yet, so
        // a hash that happens to come out as 0 is recomputed on each call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode() * 37 + this.urlList.hashCode();
            result = result * 37 + (this.msgId != null ? this.msgId.hashCode() : 0);
            result = result * 37 + (this.seq_no != null ? this.seq_no.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (!this.urlList.isEmpty()) {
            builder.append(", urlList=").append(this.urlList);
        }

        if (this.msgId != null) {
            builder.append(", msgId=").append(this.msgId);
        }

        if (this.seq_no != null) {
            builder.append(", seq_no=").append(this.seq_no);
        }

        // Every appended part starts with ", ", so replacing the first two characters drops the
        // leading separator. For example, an empty list, msgId "a" and a null seq_no give
        // "GetCarrierUrlsReply{msgId=a}", and nothing set gives "GetCarrierUrlsReply{}".
        return builder.replace(0, 2, "GetCarrierUrlsReply{").append('}').toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GetCarrierUrlsReply, GetCarrierUrlsReply.Builder> {
        public String msgId;
        public String seq_no;
        public List<UrlInfo> urlList = Internal.newMutableList();

        public Builder() {
        }

        public GetCarrierUrlsReply.Builder msgId(String msgId) {
            this.msgId = msgId;
            return this;
        }

        public GetCarrierUrlsReply.Builder seq_no(String seq_no) {
            this.seq_no = seq_no;
            return this;
        }

        public GetCarrierUrlsReply.Builder urlList(List<UrlInfo> urlList) {
            // Rejects null elements but keeps the caller's list object itself; the immutable copy
            // is only taken in build().
            Internal.checkElementsNotNull(urlList);
            this.urlList = urlList;
            return this;
        }

        public GetCarrierUrlsReply build() {
            return new GetCarrierUrlsReply(this.urlList, this.msgId, this.seq_no, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GetCarrierUrlsReply extends ProtoAdapter<GetCarrierUrlsReply> {
        public ProtoAdapter_GetCarrierUrlsReply() {
            super(FieldEncoding.LENGTH_DELIMITED, GetCarrierUrlsReply.class);
        }

        public int encodedSize(GetCarrierUrlsReply value) {
            // Must count exactly the bytes that encode writes: null strings add nothing, and each
            // list element adds its own tag and length prefix.
            return UrlInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.urlList)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.msgId)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.seq_no)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, GetCarrierUrlsReply value) throws IOException {
            UrlInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.urlList);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msgId);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.seq_no);
            writer.writeBytes(value.unknownFields());
        }

        public GetCarrierUrlsReply decode(ProtoReader reader) throws IOException {
            GetCarrierUrlsReply.Builder builder = new GetCarrierUrlsReply.Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                // A tag of -1 marks the end of this message's bytes; the unknown fields collected
                // so far are attached before the builder is built.
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        // Appends rather than replaces, so tag-1 records accumulate, while tags 2
                        // and 3 keep only the last value seen.
                        builder.urlList.add(UrlInfo.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.msgId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.seq_no(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are kept as unknown fields, so encode writes them out
                        // again.
                        reader.readUnknownField(tag);
                }
            }
        }

        public GetCarrierUrlsReply redact(GetCarrierUrlsReply value) {
            GetCarrierUrlsReply.Builder builder = value.newBuilder();
            // Redacts each UrlInfo through its own adapter and drops the unknown bytes; msgId and
            // seq_no are kept as they are.
            Internal.redactElements(builder.urlList, UrlInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
