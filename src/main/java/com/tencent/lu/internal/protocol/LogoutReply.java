/*
 * Wire message for a logout reply that declares no fields, so its whole content is the
 * unknown-field bytes it was decoded with. The adapter treats every tag as unknown and collects it
 * in the reader's buffer. encode writes those bytes straight back, so a reply carrying fields this
 * class does not model round-trips unchanged.
 */
package com.tencent.lu.internal.protocol;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * 登出应答
 */
public final class LogoutReply extends Message<LogoutReply, LogoutReply.Builder> {
  public static final ProtoAdapter<LogoutReply> ADAPTER = new ProtoAdapter_LogoutReply();

  private static final long serialVersionUID = 0L;

  public LogoutReply() {
    this(ByteString.EMPTY);
  }

  public LogoutReply(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LogoutReply)) return false;
    LogoutReply o = (LogoutReply) other;
    // Equality and the cached hash depend only on the unknown bytes, so any two replies decoded
    // from an empty payload are equal.
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // No field is ever appended, so replace on the empty buffer always yields "LogoutReply{}",
    // even when unknown bytes are present.
    return builder.replace(0, 2, "LogoutReply{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LogoutReply, Builder> {
    @Override
    public LogoutReply build() {
      return new LogoutReply(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LogoutReply extends ProtoAdapter<LogoutReply> {
    public ProtoAdapter_LogoutReply() {
      super(FieldEncoding.LENGTH_DELIMITED, LogoutReply.class);
    }

    @Override
    public int encodedSize(LogoutReply value) {
      // The encoded size is exactly the length of the unknown bytes, so an empty reply encodes to
      // zero bytes.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LogoutReply value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LogoutReply decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          default: {
            // Every tag lands here and is buffered by the reader, to be returned by
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public LogoutReply redact(LogoutReply value) {
      Builder builder = value.newBuilder();
      // Clearing the unknown fields leaves nothing, so redact always returns an empty reply.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
