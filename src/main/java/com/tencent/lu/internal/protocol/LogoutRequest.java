/*
 * Immutable Wire message naming a session to end: a uint32 app id, a uint64 user id and raw
 * session-key bytes under tags 1 to 3. Builder setters fill nullable fields, and build() passes
 * them with any collected unknown bytes to the full constructor. The private adapter exposed as
 * ADAPTER sizes, encodes and decodes the same three tags in order and keeps any other tag as
 * unknown bytes. Equality, the cached hash and toString cover the three fields, and equality and
 * the hash also cover the unknown fields.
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

public final class LogoutRequest extends Message<LogoutRequest, LogoutRequest.Builder> {
  public static final ProtoAdapter<LogoutRequest> ADAPTER = new ProtoAdapter_LogoutRequest();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not used by the constructor or the decoder here, so an unset field stays
   * null and is omitted on encode.
   */
  public static final Integer DEFAULT_LU_APPID = 0;

  public static final Long DEFAULT_LU_UID = 0L;

  public static final ByteString DEFAULT_LU_SESSION_KEY = ByteString.EMPTY;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer lu_appid;

  /**
   * A uint64 is held in a signed Long, so wire values above Long.MAX_VALUE read back as negative;
   * for example, 2^64-1 becomes -1L.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long lu_uid;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString lu_session_key;

  public LogoutRequest(Integer lu_appid, Long lu_uid, ByteString lu_session_key) {
    this(lu_appid, lu_uid, lu_session_key, ByteString.EMPTY);
  }

  public LogoutRequest(Integer lu_appid, Long lu_uid, ByteString lu_session_key,
      ByteString unknownFields) {
    // Fields are stored as given, with no copy or null check; ByteString is immutable, so the
    // stored session key cannot be altered afterwards.
    super(ADAPTER, unknownFields);
    this.lu_appid = lu_appid;
    this.lu_uid = lu_uid;
    this.lu_session_key = lu_session_key;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.lu_appid = lu_appid;
    builder.lu_uid = lu_uid;
    builder.lu_session_key = lu_session_key;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LogoutRequest)) return false;
    LogoutRequest o = (LogoutRequest) other;
    // Unknown fields count toward equality, and Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(lu_appid, o.lu_appid)
        && Internal.equals(lu_uid, o.lu_uid)
        && Internal.equals(lu_session_key, o.lu_session_key);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (lu_appid != null ? lu_appid.hashCode() : 0);
      result = result * 37 + (lu_uid != null ? lu_uid.hashCode() : 0);
      result = result * 37 + (lu_session_key != null ? lu_session_key.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (lu_appid != null) builder.append(", lu_appid=").append(lu_appid);
    if (lu_uid != null) builder.append(", lu_uid=").append(lu_uid);
    if (lu_session_key != null) builder.append(", lu_session_key=").append(lu_session_key);
    // With only lu_uid=5 set, the buffer ", lu_uid=5" becomes "LogoutRequest{lu_uid=5}"; with
    // nothing set, the result is "LogoutRequest{}".
    return builder.replace(0, 2, "LogoutRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LogoutRequest, Builder> {
    public Integer lu_appid;

    public Long lu_uid;

    public ByteString lu_session_key;

    public Builder lu_appid(Integer lu_appid) {
      this.lu_appid = lu_appid;
      return this;
    }

    public Builder lu_uid(Long lu_uid) {
      this.lu_uid = lu_uid;
      return this;
    }

    public Builder lu_session_key(ByteString lu_session_key) {
      this.lu_session_key = lu_session_key;
      return this;
    }

    @Override
    public LogoutRequest build() {
      return new LogoutRequest(lu_appid, lu_uid, lu_session_key, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LogoutRequest extends ProtoAdapter<LogoutRequest> {
    public ProtoAdapter_LogoutRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, LogoutRequest.class);
    }

    @Override
    public int encodedSize(LogoutRequest value) {
      // Must list the same tags as encode, so the size used for a length prefix matches what is
      // written. A null field adds 0.
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.lu_appid)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.lu_uid)
          + ProtoAdapter.BYTES.encodedSizeWithTag(3, value.lu_session_key)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LogoutRequest value) throws IOException {
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.lu_appid);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.lu_uid);
      ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.lu_session_key);
      // Unknown bytes follow the three known tags, whatever their original position was.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LogoutRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag reports -1 at the end of the message; a repeated tag overwrites the
      // earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.lu_appid(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.lu_uid(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.lu_session_key(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // Tags other than 1 to 3 are buffered by the reader and attached by the call below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public LogoutRequest redact(LogoutRequest value) {
      Builder builder = value.newBuilder();
      // Only the unknown fields are removed; all three declared fields, including lu_session_key,
      // are kept as they were.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
