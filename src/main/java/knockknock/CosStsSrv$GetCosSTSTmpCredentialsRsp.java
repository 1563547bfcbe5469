package knockknock;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Response message with ret (1), msg (2), secretId (3), secretKey (4), sessionToken (5), startTime
 * (6) and expiredTime (7). Strings start empty and numbers start at 0.
 */
public final class CosStsSrv$GetCosSTSTmpCredentialsRsp extends
    GeneratedMessageLite<
        CosStsSrv$GetCosSTSTmpCredentialsRsp, CosStsSrv$GetCosSTSTmpCredentialsRsp.Builder> implements
    MessageLiteOrBuilder {
  private CosStsSrv$GetCosSTSTmpCredentialsRsp() {
    msg_ = "";
    secretId = "";
    secretKey = "";
    sessionToken = "";
  }
  private int ret_;

  public int getRet() {
    return ret_;
  }

  private String msg_;

  public String getMsg() {
    return msg_;
  }

  private String secretId;

  public String getSecretId() {
    return secretId;
  }

  private String secretKey;

  public String getSecretKey() {
    return secretKey;
  }

  private String sessionToken;

  public String getSessionToken() {
    return sessionToken;
  }

  private long startTime;

  public long getStartTime() {
    return startTime;
  }

  private long expiredTime;

  public long getExpiredTime() {
    return expiredTime;
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        CosStsSrv$GetCosSTSTmpCredentialsRsp, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CosStsSrv$GetCosSTSTmpCredentialsRsp();
      }
      case IS_INITIALIZED: {
        // A non-null result marks the message as initialized.
        return DEFAULT_INSTANCE;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input =
            (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry =
            (ExtensionRegistryLite) arg1;
        // Errors are wrapped in RuntimeException because dynamicMethod cannot throw checked
        // exceptions. The message as read so far travels with the exception.
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              // A tag of 0 is never a real field, so it ends parsing.
              case 0:
                done = true;
                break;
              // 8 = 1 << 3 | 0, which is varint field 1.
              case 8: {

                ret_ = input.readInt32();
                break;
              }
              // The string fields 2 to 5 use length-delimited tags 18, 26, 34 and 42, each field
              // number << 3 | 2.
              case 18: {
                String s = input.readStringRequireUtf8();

                msg_ = s;
                break;
              }
              case 26: {
                String s = input.readStringRequireUtf8();

                secretId = s;
                break;
              }
              case 34: {
                String s = input.readStringRequireUtf8();

                secretKey = s;
                break;
              }
              case 42: {
                String s = input.readStringRequireUtf8();

                sessionToken = s;
                break;
              }
              // 48 = 6 << 3 | 0 and 56 = 7 << 3 | 0. Both times are varint fields held in longs.
              case 48: {

                startTime = input.readUInt64();
                break;
              }
              case 56: {

                expiredTime = input.readUInt64();
                break;
              }
              // Unrecognised tags are skipped rather than rejected. Parsing stops if skipField
              // returns false.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        } finally {
        }
        // Falls through to return the default instance.
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Lazily builds one shared parser. The volatile field makes the double-checked lock
        // publish it fully built.
        if (PARSER == null) {
          synchronized (CosStsSrv$GetCosSTSTmpCredentialsRsp.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor =
            (GeneratedMessageLite.Visitor) arg0;
        CosStsSrv$GetCosSTSTmpCredentialsRsp other =
            (CosStsSrv$GetCosSTSTmpCredentialsRsp) arg1;
        // Zero and empty count as unset here, so a ret or time of 0 cannot be told apart from an
        // absent one.
        ret_ = visitor.visitInt(ret_ != 0, ret_,
            other.ret_ != 0, other.ret_);
        msg_ = visitor.visitString(!msg_.isEmpty(),
            msg_, !other.msg_.isEmpty(), other.msg_);
        secretId = visitor.visitString(!secretId.isEmpty(),
            secretId, !other.secretId.isEmpty(), other.secretId);
        secretKey = visitor.visitString(!secretKey.isEmpty(),
            secretKey, !other.secretKey.isEmpty(), other.secretKey);
        sessionToken = visitor.visitString(!sessionToken.isEmpty(),
            sessionToken, !other.sessionToken.isEmpty(), other.sessionToken);
        startTime = visitor.visitLong(startTime != 0,
                startTime, other.startTime != 0, other.startTime);
        expiredTime = visitor.visitLong(expiredTime != 0,
                expiredTime, other.expiredTime != 0, other.expiredTime);
        return this;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      default: {
        throw new UnsupportedOperationException();
      }
    }
  }

  @Override
  public int getSerializedSize() {
    int size = this.memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Each field is counted only under the same test writeTo uses. A zero ret or time, or an empty
    // string, adds no bytes.
    if (ret_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(1, ret_);
    }
    if (!msg_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(2, getMsg());
    }
    if (!secretId.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(3, getSecretId());
    }
    if (!secretKey.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(4, getSecretKey());
    }
    if (!sessionToken.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(5, getSessionToken());
    }
    if (startTime != 0) {
      size += CodedOutputStream
        .computeUInt64Size(6, startTime);
    }
    if (expiredTime != 0) {
      size += CodedOutputStream
        .computeUInt64Size(7, expiredTime);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields are written in field-number order 1 to 7, and zero or empty values are skipped.
    if (ret_ != 0) {
      output.writeInt32(1, ret_);
    }
    if (!msg_.isEmpty()) {
      output.writeString(2, getMsg());
    }
    if (!secretId.isEmpty()) {
      output.writeString(3, getSecretId());
    }
    if (!secretKey.isEmpty()) {
      output.writeString(4, getSecretKey());
    }
    if (!sessionToken.isEmpty()) {
      output.writeString(5, getSessionToken());
    }
    if (startTime != 0) {
      output.writeUInt64(6, startTime);
    }
    if (expiredTime != 0) {
      output.writeUInt64(7, expiredTime);
    }
  }

  private static final CosStsSrv$GetCosSTSTmpCredentialsRsp DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new CosStsSrv$GetCosSTSTmpCredentialsRsp();
    // The default instance is made immutable because it is shared by every builder and parser.
    DEFAULT_INSTANCE.makeImmutable();
  }

  private static volatile Parser<CosStsSrv$GetCosSTSTmpCredentialsRsp> PARSER;

}
