/*
 * Immutable Wire protobuf message carrying a login request: an app id, login and auth enum types,
 * a token, nested client info, a string-to-string extension map and account identifiers, bound to
 * tags 1 to 8. Callers fill the nested Builder and call build(), which passes every field plus any
 * collected unknown bytes to the full constructor; newBuilder() turns a message back into an
 * editable builder. The private ProtoAdapter_LoginRequest, exposed as ADAPTER, sizes, writes and
 * reads the tags in the same order. It routes unrecognized tags and unrecognized enum numbers into
 * unknown fields, so they survive a decode-encode round trip. hashCode is computed once and cached
 * in the inherited hashCode field.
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

/**
 * 登录请求
 */
public final class LoginRequest extends Message<LoginRequest, LoginRequest.Builder> {
  public static final ProtoAdapter<LoginRequest> ADAPTER = new ProtoAdapter_LoginRequest();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are not applied by the constructor, builder or decoder here, so an
   * unset field stays null and is skipped when encoding.
   */
  public static final Integer DEFAULT_LU_APPID = 0;

  public static final LoginType DEFAULT_LOGIN_TYPE = LoginType.UNKNOWN_TYPE;

  public static final String DEFAULT_ACCOUNT_TOKEN = "";

  public static final String DEFAULT_ACCOUNT_APPID = "";

  public static final String DEFAULT_ACCOUNT_ID = "";

  public static final AuthType DEFAULT_AUTH_TYPE = AuthType.OAUTH;

  /**
   * A protobuf uint32 is held in a signed Integer, so wire values above Integer.MAX_VALUE read
   * back as negative numbers; for example, 4294967295 becomes -1.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer lu_appid;

  /**
   * 登录方式类型
   */
  @WireField(
      tag = 2,
      adapter = "com.tencent.lu.internal.protocol.LoginType#ADAPTER"
  )
  public final LoginType login_type;

  /**
   * 登录票据 access_token
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String account_token;

  @WireField(
      tag = 4,
      adapter = "com.tencent.lu.internal.protocol.ClientInfo#ADAPTER"
  )
  public final ClientInfo client_info;

  /**
   * 扩展字段
   */
  @WireField(
      tag = 5,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> busi_ext;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String account_appid;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String account_id;

  @WireField(
      tag = 8,
      adapter = "com.tencent.lu.internal.protocol.AuthType#ADAPTER"
  )
  public final AuthType auth_type;

  public LoginRequest(Integer lu_appid, LoginType login_type, String account_token,
      ClientInfo client_info, Map<String, String> busi_ext, String account_appid, String account_id,
      AuthType auth_type) {
    // Convenience constructor for messages with no unknown fields; with ByteString.EMPTY nothing
    // extra is written after the known tags.
    this(lu_appid, login_type, account_token, client_info, busi_ext, account_appid, account_id, auth_type, ByteString.EMPTY);
  }

  public LoginRequest(Integer lu_appid, LoginType login_type, String account_token,
      ClientInfo client_info, Map<String, String> busi_ext, String account_appid, String account_id,
      AuthType auth_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.lu_appid = lu_appid;
    this.login_type = login_type;
    this.account_token = account_token;
    this.client_info = client_info;
    // Stores an unmodifiable copy, so later changes to the caller's or the builder's map cannot
    // alter this message. Wire rejects a null map here, which is why equals, hashCode and toString
    // use busi_ext without a null check.
    this.busi_ext = Internal.immutableCopyOf("busi_ext", busi_ext);
    this.account_appid = account_appid;
    this.account_id = account_id;
    this.auth_type = auth_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.lu_appid = lu_appid;
    builder.login_type = login_type;
    builder.account_token = account_token;
    builder.client_info = client_info;
    // The message's map is unmodifiable, so the builder gets its own mutable copy that setters and
    // putAll can change.
    builder.busi_ext = Internal.copyOf(busi_ext);
    builder.account_appid = account_appid;
    builder.account_id = account_id;
    builder.auth_type = auth_type;
    // Carrying the unknown bytes over lets build() reproduce tags this class does not model.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LoginRequest)) return false;
    LoginRequest o = (LoginRequest) other;
    // Unknown fields take part in equality, so two requests with the same known fields but
    // different unrecognized tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(lu_appid, o.lu_appid)
        && Internal.equals(login_type, o.login_type)
        && Internal.equals(account_token, o.account_token)
        && Internal.equals(client_info, o.client_info)
        && busi_ext.equals(o.busi_ext)
        && Internal.equals(account_appid, o.account_appid)
        && Internal.equals(account_id, o.account_id)
        && Internal.equals(auth_type, o.auth_type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero marks a hash that has not been computed yet. A message whose combined hash happens to
    // be 0 is recomputed on each call and gets the same result.
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 before adding the next field's hash, and a null field adds 0,
      // so the order of the fields affects the result.
      result = result * 37 + (lu_appid != null ? lu_appid.hashCode() : 0);
      result = result * 37 + (login_type != null ? login_type.hashCode() : 0);
      result = result * 37 + (account_token != null ? account_token.hashCode() : 0);
      result = result * 37 + (client_info != null ? client_info.hashCode() : 0);
      result = result * 37 + busi_ext.hashCode();
      result = result * 37 + (account_appid != null ? account_appid.hashCode() : 0);
      result = result * 37 + (account_id != null ? account_id.hashCode() : 0);
      result = result * 37 + (auth_type != null ? auth_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is prefixed with a comma and a space; the final replace swaps the first
    // two characters for the class name.
    if (lu_appid != null) builder.append(", lu_appid=").append(lu_appid);
    if (login_type != null) builder.append(", login_type=").append(login_type);
    if (account_token != null) builder.append(", account_token=").append(account_token);
    if (client_info != null) builder.append(", client_info=").append(client_info);
    // busi_ext is never null, so emptiness rather than null decides whether it is printed.
    if (!busi_ext.isEmpty()) builder.append(", busi_ext=").append(busi_ext);
    if (account_appid != null) builder.append(", account_appid=").append(account_appid);
    if (account_id != null) builder.append(", account_id=").append(account_id);
    if (auth_type != null) builder.append(", auth_type=").append(auth_type);
    // With only lu_appid=7 set, the buffer ", lu_appid=7" becomes "LoginRequest{lu_appid=7}". With
    // nothing set, replace clamps to the empty buffer and yields "LoginRequest{}".
    return builder.replace(0, 2, "LoginRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LoginRequest, Builder> {
    public Integer lu_appid;

    public LoginType login_type;

    public String account_token;

    public ClientInfo client_info;

    public Map<String, String> busi_ext;

    public String account_appid;

    public String account_id;

    public AuthType auth_type;

    public Builder() {
      // Starts with an empty mutable map, so decode can putAll entries without a null check.
      busi_ext = Internal.newMutableMap();
    }

    public Builder lu_appid(Integer lu_appid) {
      this.lu_appid = lu_appid;
      return this;
    }

    /**
     * 登录方式类型
     */
    public Builder login_type(LoginType login_type) {
      this.login_type = login_type;
      return this;
    }

    /**
     * 登录票据 access_token
     */
    public Builder account_token(String account_token) {
      this.account_token = account_token;
      return this;
    }

    public Builder client_info(ClientInfo client_info) {
      this.client_info = client_info;
      return this;
    }

    /**
     * 扩展字段
     */
    public Builder busi_ext(Map<String, String> busi_ext) {
      // Throws NullPointerException for a null map or for any null key or value. The map is stored
      // as given, not copied, until build() copies it.
      Internal.checkElementsNotNull(busi_ext);
      this.busi_ext = busi_ext;
      return this;
    }

    public Builder account_appid(String account_appid) {
      this.account_appid = account_appid;
      return this;
    }

    public Builder account_id(String account_id) {
      this.account_id = account_id;
      return this;
    }

    public Builder auth_type(AuthType auth_type) {
      this.auth_type = auth_type;
      return this;
    }

    @Override
    public LoginRequest build() {
      // buildUnknownFields returns the bytes added through addUnknownField(s), including enum
      // numbers that decode could not map.
      return new LoginRequest(lu_appid, login_type, account_token, client_info, busi_ext, account_appid, account_id, auth_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LoginRequest extends ProtoAdapter<LoginRequest> {
    /**
     * Map adapter for tag 5; each map entry travels as its own tag-5 field holding one key-value
     * pair.
     */
    private final ProtoAdapter<Map<String, String>> busi_ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
    public ProtoAdapter_LoginRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, LoginRequest.class);
    }

    @Override
    public int encodedSize(LoginRequest value) {
      // Must count the same tags as encode, because this sum becomes the length prefix when the
      // message is nested, and a mismatch would corrupt the enclosing stream. A null field adds 0.
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.lu_appid)
          + LoginType.ADAPTER.encodedSizeWithTag(2, value.login_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.account_token)
          + ClientInfo.ADAPTER.encodedSizeWithTag(4, value.client_info)
          + busi_ext.encodedSizeWithTag(5, value.busi_ext)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.account_appid)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.account_id)
          + AuthType.ADAPTER.encodedSizeWithTag(8, value.auth_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LoginRequest value) throws IOException {
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.lu_appid);
      LoginType.ADAPTER.encodeWithTag(writer, 2, value.login_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.account_token);
      ClientInfo.ADAPTER.encodeWithTag(writer, 4, value.client_info);
      busi_ext.encodeWithTag(writer, 5, value.busi_ext);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.account_appid);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.account_id);
      AuthType.ADAPTER.encodeWithTag(writer, 8, value.auth_type);
      // Unknown bytes are written last, after all known tags, so their original position among the
      // fields is not kept.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LoginRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bounds, which ends the loop. A repeated
      // scalar tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.lu_appid(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: {
            try {
              builder.login_type(LoginType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number not defined in LoginType is kept as a varint unknown field under tag 2,
              // so re-encoding sends the same number back while login_type keeps whatever it
              // already had.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.account_token(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.client_info(ClientInfo.ADAPTER.decode(reader)); break;
          // putAll merges each decoded entry into the builder's map, so a later entry with an
          // existing key replaces the earlier value.
          case 5: builder.busi_ext.putAll(busi_ext.decode(reader)); break;
          case 6: builder.account_appid(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.account_id(ProtoAdapter.STRING.decode(reader)); break;
          case 8: {
            try {
              builder.auth_type(AuthType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Skipped tags are buffered by the reader and returned by
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      // The reader's unknown bytes are appended after any enum numbers added during the loop.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public LoginRequest redact(LoginRequest value) {
      Builder builder = value.newBuilder();
      // Only the nested client_info goes through its adapter's redact; all other known fields,
      // including account_token, are copied unchanged.
      if (builder.client_info != null) builder.client_info = ClientInfo.ADAPTER.redact(builder.client_info);
      // Dropping the unknown fields means the redacted copy carries only the modeled tags.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
