/*
 * Models a protobuf reply that declares no fields, using the Wire runtime. The adapter stores
 * every tag it reads as unknown bytes, and encoding writes those bytes back. As a result, the
 * message's whole content, its equality and its hash all come only from its unknown fields.
 */
package com.tencent.lu.internal.protocol;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class GetSMSCodeReply extends Message<GetSMSCodeReply, GetSMSCodeReply.Builder> {
   public static final ProtoAdapter<GetSMSCodeReply> ADAPTER = new GetSMSCodeReply.ProtoAdapter_GetSMSCodeReply();
   private static final long serialVersionUID = 0L;

   /**
    * The empty reply: with no unknown bytes it encodes to zero bytes.
    */
   public GetSMSCodeReply() {
      this(ByteString.EMPTY);
   }

   public GetSMSCodeReply(ByteString unknownFields) {
      super(ADAPTER, unknownFields);
   }

   public boolean equals(Object other) {
      boolean result;
      if(other == this) {
         result = true;
      } else if(other instanceof GetSMSCodeReply) {
         // Two replies are equal exactly when their unknown bytes match, since there are no
         // declared fields to compare.
         result = this.unknownFields().equals(((GetSMSCodeReply)other).unknownFields());
      } else {
         result = false;
      }

      return result;
   }

   public int hashCode() {
      // Not cached in the inherited field, unlike the messages with fields; it reads the hash of
      // the unknown bytes on each call.
      return this.unknownFields().hashCode();
   }

   public GetSMSCodeReply.Builder newBuilder() {
      GetSMSCodeReply.Builder builder = new GetSMSCodeReply.Builder();
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      // The builder is always empty here, and replace clamps its end to length 0, so the result is
      // always GetSMSCodeReply{}.
      StringBuilder result = builder.replace(0, 2, "GetSMSCodeReply{");
      result.append('}');
      return result.toString();
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<GetSMSCodeReply, GetSMSCodeReply.Builder> {
      public GetSMSCodeReply build() {
         // The Builder has no fields of its own; build only carries over unknown bytes added
         // through addUnknownFields.
         return new GetSMSCodeReply(super.buildUnknownFields());
      }
   }

   private static final class ProtoAdapter_GetSMSCodeReply extends ProtoAdapter<GetSMSCodeReply> {
      public ProtoAdapter_GetSMSCodeReply() {
         super(FieldEncoding.LENGTH_DELIMITED, GetSMSCodeReply.class);
      }

      public GetSMSCodeReply decode(ProtoReader reader) throws IOException {
         GetSMSCodeReply.Builder builder = new GetSMSCodeReply.Builder();
         // The token has to be handed to endMessageAndGetUnknownFields after the loop, to close
         // this message and collect what readUnknownField kept.
         long token = reader.beginMessage();

         while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
               break;
            }

            // No tag is recognised, so every tag is kept byte for byte instead of being thrown
            // away.
            reader.readUnknownField(tag);
         }

         builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
         return builder.build();
      }

      public void encode(ProtoWriter writer, GetSMSCodeReply reply) throws IOException {
         // Writes back only the kept unknown bytes, and encodedSize returns exactly their count to
         // match.
         writer.writeBytes(reply.unknownFields());
      }

      public int encodedSize(GetSMSCodeReply reply) {
         return reply.unknownFields().size();
      }

      public GetSMSCodeReply redact(GetSMSCodeReply reply) {
         GetSMSCodeReply.Builder builder = reply.newBuilder();
         // With the unknown fields cleared, a redacted reply is always empty and equals new
         // GetSMSCodeReply().
         builder.clearUnknownFields();
         return builder.build();
      }
   }
}
