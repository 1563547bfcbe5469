/*
 * Wraps one optional OauthInfo message at tag 1 as a protobuf reply built on the Wire runtime, and
 * keeps any fields it does not recognise as raw bytes. The nested adapter decodes a stream through
 * a Builder into an immutable instance. It encodes or sizes an instance back with
 * OauthInfo.ADAPTER for the one field, followed by the stored unknown bytes. Because the field is
 * final, changes go through newBuilder, the Builder setters and build.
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

public final class GetOauthInfoReply extends Message<GetOauthInfoReply, GetOauthInfoReply.Builder> {
   /**
    * Every constructor passes this to the superclass, so serialising any instance goes through
    * ProtoAdapter_GetOauthInfoReply.
    */
   public static final ProtoAdapter<GetOauthInfoReply> ADAPTER = new GetOauthInfoReply.ProtoAdapter_GetOauthInfoReply();
   private static final long serialVersionUID = 0L;
   /**
    * Null when tag 1 was absent from the input; encode then writes nothing for it and encodedSize
    * counts 0.
    */
   @WireField(
      adapter = "com.tencent.lu.internal.protocol.OauthInfo#ADAPTER",
      tag = 1
   )
   public final OauthInfo oauth_info;

   public GetOauthInfoReply(OauthInfo oauthInfo) {
      // Starts the message with no unknown fields.
      this(oauthInfo, ByteString.EMPTY);
   }

   public GetOauthInfoReply(OauthInfo oauthInfo, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.oauth_info = oauthInfo;
   }

   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof GetOauthInfoReply)) {
         return false;
      } else {
         GetOauthInfoReply reply = (GetOauthInfoReply)other;
         return this.unknownFields().equals(reply.unknownFields()) && Internal.equals(this.oauth_info, reply.oauth_info);
      }
   }

   public int hashCode() {
      // 0 means the hash has not been computed yet, so a hash that itself comes out as 0 is
      // recomputed on every call.
      int cached = this.hashCode;
      int result = cached;
      // Compute once and cache in the inherited field.
      if(cached == 0) {
         result = this.unknownFields().hashCode();
         // With unknown-field hash u and OauthInfo hash h, the cached value is 37u + h; a null
         // oauth_info adds 0.
         int base = result * 37;
         OauthInfo info = this.oauth_info;
         if(info != null) {
            cached = info.hashCode();
         } else {
            cached = 0;
         }

         result = base + cached;
         this.hashCode = result;
      }

      return result;
   }

   public GetOauthInfoReply.Builder newBuilder() {
      GetOauthInfoReply.Builder builder = new GetOauthInfoReply.Builder();
      // The builder holds the same OauthInfo reference and the same unknown bytes, so calling
      // build on an unchanged builder gives an equal message.
      builder.oauth_info = this.oauth_info;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      // With oauth_info null the builder stays empty, and replace clamps its end to length 0, so
      // the output is GetOauthInfoReply{}.
      if(this.oauth_info != null) {
         builder.append(", oauth_info=");
         builder.append(this.oauth_info);
      }

      // Replace the leading ", " with the message name.
      StringBuilder result = builder.replace(0, 2, "GetOauthInfoReply{");
      result.append('}');
      return result.toString();
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<GetOauthInfoReply, GetOauthInfoReply.Builder> {
      public OauthInfo oauth_info;

      public GetOauthInfoReply build() {
         // buildUnknownFields gathers whatever addUnknownFields put in, so unknown data read by
         // decode or copied by newBuilder carries over into the new instance.
         return new GetOauthInfoReply(this.oauth_info, super.buildUnknownFields());
      }

      public GetOauthInfoReply.Builder oauth_info(OauthInfo oauthInfo) {
         this.oauth_info = oauthInfo;
         return this;
      }
   }

   private static final class ProtoAdapter_GetOauthInfoReply extends ProtoAdapter<GetOauthInfoReply> {
      public ProtoAdapter_GetOauthInfoReply() {
         super(FieldEncoding.LENGTH_DELIMITED, GetOauthInfoReply.class);
      }

      public GetOauthInfoReply decode(ProtoReader reader) throws IOException {
         GetOauthInfoReply.Builder builder = new GetOauthInfoReply.Builder();
         // The token has to be handed back to endMessageAndGetUnknownFields after the loop; that
         // call closes this nested message and returns the unknown bytes that were read.
         long token = reader.beginMessage();

         while(true) {
            int tag = reader.nextTag();
            // nextTag returns -1 once this message's bytes are used up.
            if(tag == -1) {
               break;
            }

            if(tag != 1) {
               // Any tag other than 1 is read and kept, so encode writes it back unchanged.
               reader.readUnknownField(tag);
               continue;
            }

            // If tag 1 appears more than once, each value replaces the one before it, so the last
            // one read wins.
            builder.oauth_info(OauthInfo.ADAPTER.decode(reader));
         }

         builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
         return builder.build();
      }

      public void encode(ProtoWriter writer, GetOauthInfoReply reply) throws IOException {
         // Unknown bytes are appended after tag 1, so re-encoded output always puts them last,
         // wherever they first appeared.
         OauthInfo.ADAPTER.encodeWithTag(writer, 1, reply.oauth_info);
         writer.writeBytes(reply.unknownFields());
      }

      public int encodedSize(GetOauthInfoReply reply) {
         // Counts exactly what encode writes: 0 for a null oauth_info, plus the length of the raw
         // unknown bytes.
         return OauthInfo.ADAPTER.encodedSizeWithTag(1, reply.oauth_info) + reply.unknownFields().size();
      }

      public GetOauthInfoReply redact(GetOauthInfoReply reply) {
         GetOauthInfoReply.Builder builder = reply.newBuilder();
         // The nested message is redacted through its own adapter, and the unknown fields are
         // dropped as well.
         if(builder.oauth_info != null) {
            builder.oauth_info = OauthInfo.ADAPTER.redact(builder.oauth_info);
         }

         builder.clearUnknownFields();
         return builder.build();
      }
   }
}
