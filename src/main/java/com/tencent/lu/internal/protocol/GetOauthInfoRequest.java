/*
 * Carries three optional scalar fields as a Wire protobuf request: an unsigned 32-bit value at tag
 * 1, an unsigned 64-bit value at tag 2 and a byte string at tag 3. Unrecognised fields are kept as
 * raw bytes. Decoding goes tag by tag into a Builder and ends in an immutable instance. Encoding
 * writes tags 1, 2 and 3 in that order and then the unknown bytes, and encodedSize has to add up
 * to the same total. The fields are declared in a different order from their tags, since
 * lu_session_key carries tag 3 but is declared before lu_uid.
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

public final class GetOauthInfoRequest extends Message<GetOauthInfoRequest, GetOauthInfoRequest.Builder> {
   public static final ProtoAdapter<GetOauthInfoRequest> ADAPTER = new GetOauthInfoRequest.ProtoAdapter_GetOauthInfoRequest();
   /**
    * Zero and empty defaults for the three fields; decode does not apply them, so a field missing
    * from the input stays null.
    */
   public static final Integer DEFAULT_LU_APPID = Integer.valueOf(0);
   public static final ByteString DEFAULT_LU_SESSION_KEY = ByteString.EMPTY;
   public static final Long DEFAULT_LU_UID = Long.valueOf(0L);
   private static final long serialVersionUID = 0L;
   /**
    * UINT32 keeps an unsigned value in a Java Integer, so a wire value above Integer.MAX_VALUE
    * reads back as negative.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 1
   )
   public final Integer lu_appid;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      tag = 3
   )
   public final ByteString lu_session_key;
   /**
    * Declared after the session key but carried on tag 2; encode and decode both go by tag, not by
    * declaration order.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 2
   )
   public final Long lu_uid;

   /**
    * Parameters come in tag order (appid, uid, session key), not in field declaration order.
    */
   public GetOauthInfoRequest(Integer luAppid, Long luUid, ByteString luSessionKey) {
      this(luAppid, luUid, luSessionKey, ByteString.EMPTY);
   }

   public GetOauthInfoRequest(Integer luAppid, Long luUid, ByteString luSessionKey, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.lu_appid = luAppid;
      this.lu_uid = luUid;
      this.lu_session_key = luSessionKey;
   }

   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof GetOauthInfoRequest)) {
         return false;
      } else {
         GetOauthInfoRequest request = (GetOauthInfoRequest)other;
         return this.unknownFields().equals(request.unknownFields()) && Internal.equals(this.lu_appid, request.lu_appid) && Internal.equals(this.lu_uid, request.lu_uid) && Internal.equals(this.lu_session_key, request.lu_session_key);
      }
   }

   public int hashCode() {
      // Serves only as the starting session-key hash, which stays 0 when that field is null.
      byte zero = 0;
      // 0 means not yet computed, so a hash that itself equals 0 is recomputed on every call.
      int partial = this.hashCode;
      int result = partial;
      // Compute once and cache in the inherited field.
      if(partial == 0) {
         int unknownHash = this.unknownFields().hashCode();
         // Each step multiplies the running total by 37 and then adds the next hash, in the order
         // unknown fields, appid, uid, session key.
         partial = unknownHash * 37;
         Integer appid = this.lu_appid;
         int fieldHash;
         if(appid != null) {
            fieldHash = appid.hashCode();
         } else {
            fieldHash = 0;
         }

         partial = (partial + fieldHash) * 37;
         Long uid = this.lu_uid;
         if(uid != null) {
            fieldHash = uid.hashCode();
         } else {
            fieldHash = 0;
         }

         ByteString sessionKey = this.lu_session_key;
         result = zero;
         if(sessionKey != null) {
            result = sessionKey.hashCode();
         }

         // Example: unknown-field hash u, lu_appid 5, lu_uid 7L and no session key give ((37u + 5)
         // * 37 + 7) * 37 + 0 = 50653u + 7104.
         result = (partial + fieldHash) * 37 + result;
         this.hashCode = result;
      }

      return result;
   }

   public GetOauthInfoRequest.Builder newBuilder() {
      GetOauthInfoRequest.Builder builder = new GetOauthInfoRequest.Builder();
      builder.lu_appid = this.lu_appid;
      builder.lu_uid = this.lu_uid;
      // Okio's ByteString is immutable, so sharing the same session-key reference with the builder
      // lets neither side change the other's bytes.
      builder.lu_session_key = this.lu_session_key;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      if(this.lu_appid != null) {
         builder.append(", lu_appid=");
         builder.append(this.lu_appid);
      }

      if(this.lu_uid != null) {
         builder.append(", lu_uid=");
         builder.append(this.lu_uid);
      }

      // When all three fields are null, the builder stays empty and the output is
      // GetOauthInfoRequest{}.
      if(this.lu_session_key != null) {
         builder.append(", lu_session_key=");
         builder.append(this.lu_session_key);
      }

      // Replace the leading ", " with the message name.
      StringBuilder result = builder.replace(0, 2, "GetOauthInfoRequest{");
      result.append('}');
      return result.toString();
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<GetOauthInfoRequest, GetOauthInfoRequest.Builder> {
      public Integer lu_appid;
      public ByteString lu_session_key;
      public Long lu_uid;

      public GetOauthInfoRequest build() {
         // The constructor takes uid before session key, so the arguments follow tag order rather
         // than the order of the builder's fields.
         return new GetOauthInfoRequest(this.lu_appid, this.lu_uid, this.lu_session_key, super.buildUnknownFields());
      }

      public GetOauthInfoRequest.Builder lu_appid(Integer luAppid) {
         this.lu_appid = luAppid;
         return this;
      }

      public GetOauthInfoRequest.Builder lu_session_key(ByteString luSessionKey) {
         this.lu_session_key = luSessionKey;
         return this;
      }

      public GetOauthInfoRequest.Builder lu_uid(Long luUid) {
         this.lu_uid = luUid;
         return this;
      }
   }

   private static final class ProtoAdapter_GetOauthInfoRequest extends ProtoAdapter<GetOauthInfoRequest> {
      public ProtoAdapter_GetOauthInfoRequest() {
         super(FieldEncoding.LENGTH_DELIMITED, GetOauthInfoRequest.class);
      }

      public GetOauthInfoRequest decode(ProtoReader reader) throws IOException {
         GetOauthInfoRequest.Builder builder = new GetOauthInfoRequest.Builder();
         // This token has to go back to endMessageAndGetUnknownFields, which happens inside the
         // loop at tag -1; that is the loop's only exit apart from an exception.
         long token = reader.beginMessage();

         while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
               builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
               return builder.build();
            }

            switch(tag) {
            case 1:
               // A repeated tag overwrites the earlier value, so the last value read for each of
               // tags 1, 2 and 3 is kept.
               builder.lu_appid(ProtoAdapter.UINT32.decode(reader));
               break;
            case 2:
               builder.lu_uid(ProtoAdapter.UINT64.decode(reader));
               break;
            case 3:
               builder.lu_session_key(ProtoAdapter.BYTES.decode(reader));
               break;
            default:
               // Tags outside 1 to 3 are kept as unknown bytes, so they survive a decode followed
               // by a re-encode.
               reader.readUnknownField(tag);
            }
         }
      }

      public void encode(ProtoWriter writer, GetOauthInfoRequest request) throws IOException {
         // encodeWithTag skips a null field entirely, so a message built with only lu_appid
         // encodes as that single tag.
         ProtoAdapter.UINT32.encodeWithTag(writer, 1, request.lu_appid);
         ProtoAdapter.UINT64.encodeWithTag(writer, 2, request.lu_uid);
         ProtoAdapter.BYTES.encodeWithTag(writer, 3, request.lu_session_key);
         writer.writeBytes(request.unknownFields());
      }

      public int encodedSize(GetOauthInfoRequest request) {
         // Uses the same per-tag sizes as encode plus the unknown byte count; each null field
         // counts 0.
         return ProtoAdapter.UINT32.encodedSizeWithTag(1, request.lu_appid) + ProtoAdapter.UINT64.encodedSizeWithTag(2, request.lu_uid) + ProtoAdapter.BYTES.encodedSizeWithTag(3, request.lu_session_key) + request.unknownFields().size();
      }

      public GetOauthInfoRequest redact(GetOauthInfoRequest request) {
         // Keeps lu_appid, lu_uid and lu_session_key exactly as they are and clears only the
         // unknown fields.
         GetOauthInfoRequest.Builder builder = request.newBuilder();
         builder.clearUnknownFields();
         return builder.build();
      }
   }
}
