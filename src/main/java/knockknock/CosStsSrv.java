/*
 * Protocol Buffers lite messages for getting temporary COS credentials: a request carrying bucket,
 * region and policy strings, and a response carrying a result code, a message, a temporary id and
 * key, a session token, and start and expiry times. Each message reads itself from the wire in the
 * MERGE_FROM_STREAM case of dynamicMethod and writes itself in writeTo, after getSerializedSize
 * has computed and cached its byte count. A field left at its default (empty string or zero) is
 * neither counted nor written, so it costs no bytes and reads back as that default. The request is
 * built through its Builder, which starts from the shared immutable default instance.
 */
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
 * Messages of the COS STS service: the temporary credential request and its response.
 */
public final class CosStsSrv {
  /**
   * The outer class only groups the two message types and is never instantiated.
   */
  private CosStsSrv() {
  }

  public static final class GetCosSTSTmpCredentialsReq extends
      GeneratedMessageLite<
          GetCosSTSTmpCredentialsReq, GetCosSTSTmpCredentialsReq.Builder> implements
      MessageLiteOrBuilder {
    /**
     * String fields start as the empty string, never null, because getSerializedSize, writeTo and
     * the VISIT case call isEmpty on them without a null check.
     */
    private GetCosSTSTmpCredentialsReq() {
      bucket_ = "";
      region_ = "";
      policy_ = "";
    }
    private String bucket_;
    /**
     * <code>string bucket = 1;</code>
     * @return The bucket.
     */
    public String getBucket() {
      return bucket_;
    }

    private String region_;
    /**
     * <code>string region = 2;</code>
     * @return The region.
     */
    public String getRegion() {
      return region_;
    }

    private String policy_;
    /**
     * <code>string policy = 3;</code>
     * @return The policy.
     */
    public String getPolicy() {
      return policy_;
    }
    /**
     * <code>string policy = 3;</code>
     * @param value The policy to set.
     */
    private void setPolicy(
        String value) {
      // getClass on a null value throws NullPointerException before the field is assigned, which
      // keeps the non-null rule on every string field.
      value.getClass();

      policy_ = value;
    }

    private void setBucket(String value) {
      value.getClass();
      bucket_ = value;
    }

    /**
     * Every builder begins from DEFAULT_INSTANCE; the setters below change a private copy, so the
     * shared default stays empty.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          GetCosSTSTmpCredentialsReq, Builder> implements
        MessageLiteOrBuilder {
      // Construct using knockknock.GetCosSTSTmpCredentialsReq.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string policy = 3;</code>
       * @param value The policy to set.
       * @return This builder for chaining.
       */
      @SuppressWarnings("unused")
      public Builder setPolicy(
          String value) {
        // copyOnWrite has to run before the write, so the change lands on the builder's own copy
        // and not on the default instance or on a message already built from this builder.
        copyOnWrite();
        instance.setPolicy(value);
        return this;
      }

      public Builder setBucket(String value) {
        copyOnWrite();
        instance.setBucket(value);
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      // The lite runtime reaches every message operation through this switch; arg0 and arg1 carry
      // that operation's inputs, such as the input stream and extension registry when parsing, or
      // the visitor and the other message when visiting.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GetCosSTSTmpCredentialsReq();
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
          try {
            boolean done = false;
            while (!done) {
              // A tag is the field number shifted left three bits, ORed with the wire type: 10 is
              // field 1 with type 2 (length-delimited), 18 is field 2, and 26 is field 3. readTag
              // returns 0 at the end of input, which ends the loop.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10: {
                  // readStringRequireUtf8 rejects bytes that are not valid UTF-8 with
                  // InvalidProtocolBufferException, which the catch below rethrows.
                  String s = input.readStringRequireUtf8();

                  bucket_ = s;
                  break;
                }
                case 18: {
                  String s = input.readStringRequireUtf8();

                  region_ = s;
                  break;
                }
                case 26: {
                  String s = input.readStringRequireUtf8();

                  policy_ = s;
                  break;
                }
                default: {
                  // An unknown tag is skipped, so input with extra fields still parses; skipField
                  // returns false on an end-group tag, which also stops reading.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // A parse failure leaves as an unchecked exception whose cause is the
            // InvalidProtocolBufferException, with the partly filled message attached to it.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the class, with PARSER volatile, means that racing first
          // calls keep a single parser.
          if (PARSER == null) {
            synchronized (GetCosSTSTmpCredentialsReq.class) {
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
          GetCosSTSTmpCredentialsReq other =
              (GetCosSTSTmpCredentialsReq) arg1;
          // Each field goes to the visitor with a flag that is true when it is non-empty, so the
          // visitor can tell set fields from unset ones.
          bucket_ = visitor.visitString(!bucket_.isEmpty(),
              bucket_, !other.bucket_.isEmpty(), other.bucket_);
          region_ = visitor.visitString(!region_.isEmpty(),
              region_, !other.region_.isEmpty(), other.region_);
          policy_ = visitor.visitString(!policy_.isEmpty(),
              policy_, !other.policy_.isEmpty(), other.policy_);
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
      // The cache holds -1 until the first call. Example: a request with only bucket "abc" counts
      // one tag byte, one length byte and three data bytes, which is 5.
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!bucket_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(1, getBucket());
      }
      if (!region_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(2, getRegion());
      }
      if (!policy_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(3, getPolicy());
      }
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fields are written in field-number order and only when non-empty, matching what
      // getSerializedSize counted; a request with all three strings empty writes no bytes.
      if (!bucket_.isEmpty()) {
        output.writeString(1, getBucket());
      }
      if (!region_.isEmpty()) {
        output.writeString(2, getRegion());
      }
      if (!policy_.isEmpty()) {
        output.writeString(3, getPolicy());
      }
    }

    private static final GetCosSTSTmpCredentialsReq DEFAULT_INSTANCE;
    static {
      // The all-empty default is made immutable before use; GET_DEFAULT_INSTANCE returns it, and
      // both newBuilder and the parser start from it.
      DEFAULT_INSTANCE = new GetCosSTSTmpCredentialsReq();
      DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<GetCosSTSTmpCredentialsReq> PARSER;

  }

  public static final class GetCosSTSTmpCredentialsRsp extends
      GeneratedMessageLite<
          GetCosSTSTmpCredentialsRsp, GetCosSTSTmpCredentialsRsp.Builder> implements
      MessageLiteOrBuilder {
    /**
     * ret_, startTime and expiredTime start at zero as Java field defaults, and the strings start
     * empty, so getters never return null.
     */
    private GetCosSTSTmpCredentialsRsp() {
      msg_ = "";
      secretId = "";
      secretKey = "";
      sessionToken = "";
    }
    /**
     * ret_ is read as int32; a negative value still parses, and writing it takes ten bytes as a
     * sign-extended varint.
     */
    private int ret_;

    public int getRet() {
      return ret_;
    }

    private String msg_;

    public String getMsg() {
      return msg_;
    }

    private String secretId;

    public String getTmpSecretId() {
      return secretId;
    }

    private String secretKey;

    public String getTmpSecretKey() {
      return secretKey;
    }

    private String sessionToken;

    public String getSessionToken() {
      return sessionToken;
    }

    /**
     * startTime and expiredTime are read as unsigned 64-bit values into a signed long, so a wire
     * value of 2^63 or more reads back negative.
     */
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
          GetCosSTSTmpCredentialsRsp, Builder> implements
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
          return new GetCosSTSTmpCredentialsRsp();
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
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 8 is field 1 with wire type 0 (varint); 48 and 56 are fields 6 and 7 of the
                // same type, while 18 to 42 are fields 2 to 5, length-delimited.
                case 8: {

                  ret_ = input.readInt32();
                  break;
                }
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
                case 48: {

                  startTime = input.readUInt64();
                  break;
                }
                case 56: {

                  // There is no check that expiredTime comes after startTime; both are stored just
                  // as they arrive.
                  expiredTime = input.readUInt64();
                  break;
                }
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
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (GetCosSTSTmpCredentialsRsp.class) {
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
          GetCosSTSTmpCredentialsRsp other =
              (GetCosSTSTmpCredentialsRsp) arg1;
          // Numeric fields count as set only when non-zero, so a ret_ of 0 looks the same as an
          // absent one to the visitor.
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
      // Example: a response with ret_ 5 and nothing else set counts one tag byte and one value
      // byte, which is 2.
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
          .computeStringSize(3, getTmpSecretId());
      }
      if (!secretKey.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(4, getTmpSecretKey());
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
      // Output follows the same non-default tests and field order as getSerializedSize, so the
      // bytes written match the size cached there.
      if (ret_ != 0) {
        output.writeInt32(1, ret_);
      }
      if (!msg_.isEmpty()) {
        output.writeString(2, getMsg());
      }
      if (!secretId.isEmpty()) {
        output.writeString(3, getTmpSecretId());
      }
      if (!secretKey.isEmpty()) {
        output.writeString(4, getTmpSecretKey());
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

    private static final GetCosSTSTmpCredentialsRsp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetCosSTSTmpCredentialsRsp();
      // As for the request, the default response is frozen at class load, and the parser builds
      // new messages from it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<GetCosSTSTmpCredentialsRsp> PARSER;

  }
}
