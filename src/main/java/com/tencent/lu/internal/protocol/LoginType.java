/*
 * Wire enum of login methods with their wire numbers; ADAPTER maps numbers back to constants
 * through fromValue.
 */
package com.tencent.lu.internal.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 登录方式
 */
public enum LoginType implements WireEnum {
  /**
   * 0为未知类型
   */
  UNKNOWN_TYPE(0),

  QQ(1),

  WX(2),

  PH(3),

  GUID(4),

  /**
   * 与GUID取值相同
   */
  DEVICE_ID(4);

  public static final ProtoAdapter<LoginType> ADAPTER = new ProtoAdapter_LoginType();

  private final int value;

  private LoginType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static LoginType fromValue(int value) {
    // fromValue(4) returns GUID, so DEVICE_ID is written as 4 but always reads back as GUID. Any
    // number outside 0 to 4 yields null, which Wire's EnumAdapter turns into
    // EnumConstantNotFoundException.
    switch (value) {
      case 0: return UNKNOWN_TYPE;
      case 1: return QQ;
      case 2: return WX;
      case 3: return PH;
      case 4: return GUID;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_LoginType extends EnumAdapter<LoginType> {
    ProtoAdapter_LoginType() {
      super(LoginType.class);
    }

    @Override
    protected LoginType fromValue(int value) {
      return LoginType.fromValue(value);
    }
  }
}
