/*
 * Models a reply message as an immutable Wire message, built through Builder and encoded or
 * decoded by the private ProtoAdapter; it has three optional fields: an int32, a string and a raw
 * byte payload. Decoding fills a Builder tag by tag and builds it. Encoding writes the non-null
 * fields in tag order and then the unknown bytes retained from decoding, so fields this class does
 * not know pass through unchanged.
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

public final class LoginCallBackReply extends Message<LoginCallBackReply, LoginCallBackReply.Builder> {
  public static final ProtoAdapter<LoginCallBackReply> ADAPTER = new ProtoAdapter_LoginCallBackReply();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_RET = 0;

  public static final String DEFAULT_MSG = "";

  /**
   * Like the other DEFAULT_ constants, this is not applied by build or decode; an absent
   * bussiness_data stays null.
   */
  public static final ByteString DEFAULT_BUSSINESS_DATA = ByteString.EMPTY;

  /**
   * 错误码
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
  )
  public final Integer ret;

  /**
   * 错误信息提示
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String msg;

  /**
   * Held as an okio ByteString, so the payload stays as raw bytes and is not interpreted here.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      tag = 3
  )
  public final ByteString bussiness_data;

  /**
   * Supplies ByteString.EMPTY as the unknown fields for messages made by hand.
   */
  public LoginCallBackReply(Integer ret, String msg, ByteString bussiness_data) {
    this(ret, msg, bussiness_data, ByteString.EMPTY);
  }

  public LoginCallBackReply(Integer ret, String msg, ByteString bussiness_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ret = ret;
    this.msg = msg;
    this.bussiness_data = bussiness_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ret = ret;
    builder.msg = msg;
    builder.bussiness_data = bussiness_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LoginCallBackReply)) return false;
    LoginCallBackReply o = (LoginCallBackReply) other;
    // Retained unknown bytes are part of equality, as they are of hashCode below.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(ret, o.ret)
        && Internal.equals(msg, o.msg)
        && Internal.equals(bussiness_data, o.bussiness_data);
  }

  @Override
  public int hashCode() {
    // Uses the base class's cached hash and recomputes only while it is 0. Each field is folded in
    // as result * 37 plus its hash, with 0 for null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (ret != null ? ret.hashCode() : 0);
      result = result * 37 + (msg != null ? msg.hashCode() : 0);
      result = result * 37 + (bussiness_data != null ? bussiness_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (ret != null) builder.append(", ret=").append(ret);
    if (msg != null) builder.append(", msg=").append(msg);
    // The payload is printed through ByteString's own toString, not as text.
    if (bussiness_data != null) builder.append(", bussiness_data=").append(bussiness_data);
    // Swaps the first ", " for "LoginCallBackReply{"; with only ret=0 set, the output is
    // "LoginCallBackReply{ret=0}".
    return builder.replace(0, 2, "LoginCallBackReply{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LoginCallBackReply, Builder> {
    public Integer ret;

    public String msg;

    public ByteString bussiness_data;

    /**
     * There are no list fields here, so the builder starts with every field null.
     */
    public Builder() {
    }

    /**
     * 错误码
     */
    public Builder ret(Integer ret) {
      this.ret = ret;
      return this;
    }

    /**
     * 错误信息提示
     */
    public Builder msg(String msg) {
      this.msg = msg;
      return this;
    }

    public Builder bussiness_data(ByteString bussiness_data) {
      this.bussiness_data = bussiness_data;
      return this;
    }

    @Override
    public LoginCallBackReply build() {
      return new LoginCallBackReply(ret, msg, bussiness_data, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LoginCallBackReply extends ProtoAdapter<LoginCallBackReply> {
    public ProtoAdapter_LoginCallBackReply() {
      super(FieldEncoding.LENGTH_DELIMITED, LoginCallBackReply.class);
    }

    @Override
    public int encodedSize(LoginCallBackReply value) {
      // The sum must cover the same three fields and unknown bytes that encode writes; null fields
      // add nothing.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.ret)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.msg)
          + ProtoAdapter.BYTES.encodedSizeWithTag(3, value.bussiness_data)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LoginCallBackReply value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.ret);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg);
      ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.bussiness_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LoginCallBackReply decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1; a repeated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.ret(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.msg(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.bussiness_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // Unknown tags are kept, and encode writes them back after the message is rebuilt.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public LoginCallBackReply redact(LoginCallBackReply value) {
      // No field is marked for redaction, so redact returns the same values with only the unknown
      // bytes removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
