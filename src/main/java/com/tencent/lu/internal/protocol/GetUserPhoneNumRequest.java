/*
 * Models a request message of protocol-buffer fields as an immutable Wire message, with a mutable
 * Builder and a private ProtoAdapter: eleven nullable scalars plus a repeated list of
 * CarrierTokenInfo. Callers fill a Builder and call build, or decode bytes through ADAPTER, which
 * reads each tag into a Builder and then builds. Encoding goes the other way, writing every
 * non-null field in tag order and then any unknown bytes kept from decoding. The message holds no
 * state beyond its final fields, the retained unknown bytes and the hash cached by the Message
 * base class.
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

public final class GetUserPhoneNumRequest extends Message<GetUserPhoneNumRequest, GetUserPhoneNumRequest.Builder> {
  public static final ProtoAdapter<GetUserPhoneNumRequest> ADAPTER = new ProtoAdapter_GetUserPhoneNumRequest();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are not read by the constructors, build or decode here, so an absent
   * field stays null rather than taking these values.
   */
  public static final Integer DEFAULT_LU_APPID = 0;

  public static final String DEFAULT_MSG_ID = "";

  public static final Integer DEFAULT_CLIENT_TYPE = 0;

  public static final Integer DEFAULT_USER_ID_TYPE = 0;

  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_DEVICE_ID = "";

  public static final Integer DEFAULT_DEVICE_ID_TYPE = 0;

  public static final String DEFAULT_USER_IP = "";

  public static final String DEFAULT_CELL_IP = "";

  public static final Long DEFAULT_TIME_STAMP = 0L;

  /**
   * Decoded as unsigned 32-bit into a signed Integer, so a wire value of 4294967295 reads back as
   * -1, and ids above 2147483647 appear negative in Java.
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
  public final String msg_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 3
  )
  public final Integer client_type;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 4
  )
  public final Integer user_id_type;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
  )
  public final String user_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
  )
  public final String device_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 7
  )
  public final Integer device_id_type;

  /**
   * Each tag-8 record on the wire adds one element. equals, hashCode and toString call this list
   * without a null check, so it must be non-null, unlike the scalar fields.
   */
  @WireField(
      tag = 8,
      label = WireField.Label.REPEATED,
      adapter = "com.tencent.lu.internal.protocol.CarrierTokenInfo#ADAPTER"
  )
  public final List<CarrierTokenInfo> token_list;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 9
  )
  public final String user_ip;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 10
  )
  public final String cell_ip;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 11
  )
  public final Long time_stamp;

  /**
   * Convenience form for messages built by hand; it passes ByteString.EMPTY so the message carries
   * no unknown fields.
   */
  public GetUserPhoneNumRequest(Integer lu_appid, String msg_id, Integer client_type,
      Integer user_id_type, String user_id, String device_id, Integer device_id_type,
      List<CarrierTokenInfo> token_list, String user_ip, String cell_ip, Long time_stamp) {
    this(lu_appid, msg_id, client_type, user_id_type, user_id, device_id, device_id_type, token_list, user_ip, cell_ip, time_stamp, ByteString.EMPTY);
  }

  public GetUserPhoneNumRequest(Integer lu_appid, String msg_id, Integer client_type,
      Integer user_id_type, String user_id, String device_id, Integer device_id_type,
      List<CarrierTokenInfo> token_list, String user_ip, String cell_ip, Long time_stamp,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.lu_appid = lu_appid;
    this.msg_id = msg_id;
    this.client_type = client_type;
    this.user_id_type = user_id_type;
    this.user_id = user_id;
    this.device_id = device_id;
    this.device_id_type = device_id_type;
    // Only token_list goes through Internal; the scalar fields are stored as given, null included.
    this.token_list = Internal.immutableCopyOf("token_list", token_list);
    this.user_ip = user_ip;
    this.cell_ip = cell_ip;
    this.time_stamp = time_stamp;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.lu_appid = lu_appid;
    builder.msg_id = msg_id;
    builder.client_type = client_type;
    builder.user_id_type = user_id_type;
    builder.user_id = user_id;
    builder.device_id = device_id;
    builder.device_id_type = device_id_type;
    // redact below edits builder.token_list in place, so the builder takes a list from
    // Internal.copyOf rather than the message's own list.
    builder.token_list = Internal.copyOf(token_list);
    builder.user_ip = user_ip;
    builder.cell_ip = cell_ip;
    builder.time_stamp = time_stamp;
    // Carrying unknownFields over means a message rebuilt from its builder still re-encodes tags
    // this class does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserPhoneNumRequest)) return false;
    GetUserPhoneNumRequest o = (GetUserPhoneNumRequest) other;
    // Unknown fields count toward equality, so two messages with identical known fields but
    // different retained unknown bytes are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(lu_appid, o.lu_appid)
        && Internal.equals(msg_id, o.msg_id)
        && Internal.equals(client_type, o.client_type)
        && Internal.equals(user_id_type, o.user_id_type)
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(device_id, o.device_id)
        && Internal.equals(device_id_type, o.device_id_type)
        && token_list.equals(o.token_list)
        && Internal.equals(user_ip, o.user_ip)
        && Internal.equals(cell_ip, o.cell_ip)
        && Internal.equals(time_stamp, o.time_stamp);
  }

  @Override
  public int hashCode() {
    // hashCode is the base class's cache, where 0 means not yet computed; a result that happens to
    // be 0 is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      // Each step multiplies by 37 and adds the next field's hash, with a null field adding 0;
      // with an unknown-fields hash of 0 and lu_appid=5, the value after the lu_appid step is
      // 0*37+5 = 5.
      result = unknownFields().hashCode();
      result = result * 37 + (lu_appid != null ? lu_appid.hashCode() : 0);
      result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
      result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
      result = result * 37 + (user_id_type != null ? user_id_type.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (device_id != null ? device_id.hashCode() : 0);
      result = result * 37 + (device_id_type != null ? device_id_type.hashCode() : 0);
      result = result * 37 + token_list.hashCode();
      result = result * 37 + (user_ip != null ? user_ip.hashCode() : 0);
      result = result * 37 + (cell_ip != null ? cell_ip.hashCode() : 0);
      result = result * 37 + (time_stamp != null ? time_stamp.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field gets a ", " prefix; null scalars and an empty token_list are left out.
    if (lu_appid != null) builder.append(", lu_appid=").append(lu_appid);
    if (msg_id != null) builder.append(", msg_id=").append(msg_id);
    if (client_type != null) builder.append(", client_type=").append(client_type);
    if (user_id_type != null) builder.append(", user_id_type=").append(user_id_type);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (device_id != null) builder.append(", device_id=").append(device_id);
    if (device_id_type != null) builder.append(", device_id_type=").append(device_id_type);
    if (!token_list.isEmpty()) builder.append(", token_list=").append(token_list);
    if (user_ip != null) builder.append(", user_ip=").append(user_ip);
    if (cell_ip != null) builder.append(", cell_ip=").append(cell_ip);
    if (time_stamp != null) builder.append(", time_stamp=").append(time_stamp);
    // The replace swaps the leading ", " for the class name and brace. With only lu_appid=5 set
    // this gives "GetUserPhoneNumRequest{lu_appid=5}"; with nothing set, replace on the empty
    // buffer yields "GetUserPhoneNumRequest{}".
    return builder.replace(0, 2, "GetUserPhoneNumRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUserPhoneNumRequest, Builder> {
    public Integer lu_appid;

    public String msg_id;

    public Integer client_type;

    public Integer user_id_type;

    public String user_id;

    public String device_id;

    public Integer device_id_type;

    public List<CarrierTokenInfo> token_list;

    public String user_ip;

    public String cell_ip;

    public Long time_stamp;

    public Builder() {
      // Starts with an empty mutable list so decode can append tag-8 elements directly through
      // builder.token_list.add.
      token_list = Internal.newMutableList();
    }

    public Builder lu_appid(Integer lu_appid) {
      this.lu_appid = lu_appid;
      return this;
    }

    public Builder msg_id(String msg_id) {
      this.msg_id = msg_id;
      return this;
    }

    public Builder client_type(Integer client_type) {
      this.client_type = client_type;
      return this;
    }

    public Builder user_id_type(Integer user_id_type) {
      this.user_id_type = user_id_type;
      return this;
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder device_id(String device_id) {
      this.device_id = device_id;
      return this;
    }

    public Builder device_id_type(Integer device_id_type) {
      this.device_id_type = device_id_type;
      return this;
    }

    public Builder token_list(List<CarrierTokenInfo> token_list) {
      // Replaces the whole list rather than appending, after rejecting null elements. The list
      // reference is stored as given, so later changes the caller makes to it show up in the
      // builder.
      Internal.checkElementsNotNull(token_list);
      this.token_list = token_list;
      return this;
    }

    public Builder user_ip(String user_ip) {
      this.user_ip = user_ip;
      return this;
    }

    public Builder cell_ip(String cell_ip) {
      this.cell_ip = cell_ip;
      return this;
    }

    public Builder time_stamp(Long time_stamp) {
      this.time_stamp = time_stamp;
      return this;
    }

    @Override
    public GetUserPhoneNumRequest build() {
      // Passes the builder's fields unchanged, so fields never set stay null in the message;
      // buildUnknownFields supplies the bytes gathered through addUnknownFields.
      return new GetUserPhoneNumRequest(lu_appid, msg_id, client_type, user_id_type, user_id, device_id, device_id_type, token_list, user_ip, cell_ip, time_stamp, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUserPhoneNumRequest extends ProtoAdapter<GetUserPhoneNumRequest> {
    public ProtoAdapter_GetUserPhoneNumRequest() {
      // LENGTH_DELIMITED is the wire type used when this message is nested inside another
      // message's field.
      super(FieldEncoding.LENGTH_DELIMITED, GetUserPhoneNumRequest.class);
    }

    @Override
    public int encodedSize(GetUserPhoneNumRequest value) {
      // Must count exactly the fields that encode writes, including the raw unknown bytes. A null
      // field contributes 0, and the repeated adapter sums one tagged entry per list element.
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.lu_appid)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.msg_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.client_type)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.user_id_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.user_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.device_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(7, value.device_id_type)
          + CarrierTokenInfo.ADAPTER.asRepeated().encodedSizeWithTag(8, value.token_list)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.user_ip)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.cell_ip)
          + ProtoAdapter.INT64.encodedSizeWithTag(11, value.time_stamp)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserPhoneNumRequest value) throws IOException {
      // Tags are written in ascending order; encodeWithTag skips null values, so only set fields
      // reach the wire.
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.lu_appid);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.client_type);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.user_id_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.device_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 7, value.device_id_type);
      CarrierTokenInfo.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.token_list);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.user_ip);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.cell_ip);
      ProtoAdapter.INT64.encodeWithTag(writer, 11, value.time_stamp);
      // Unknown fields kept from decoding are written back raw, after the known ones.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserPhoneNumRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage pairs with endMessageAndGetUnknownFields below to close this
      // message's bounds and collect the skipped fields.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A scalar tag seen twice keeps its last
      // value, because each case overwrites the builder field.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.lu_appid(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.msg_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.client_type(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.user_id_type(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.device_id(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.device_id_type(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.token_list.add(CarrierTokenInfo.ADAPTER.decode(reader)); break;
          case 9: builder.user_ip(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.cell_ip(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.time_stamp(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Unrecognised tags are consumed here and retained, not dropped, so they survive a
            // decode-then-encode round trip.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserPhoneNumRequest redact(GetUserPhoneNumRequest value) {
      // Redaction keeps every scalar field as is, redacts each CarrierTokenInfo through its own
      // adapter, and drops the unknown bytes.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.token_list, CarrierTokenInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
