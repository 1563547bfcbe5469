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
 * Request message with three string fields: bucket (1), region (2) and policy (3). The constructor
 * sets each to an empty string, so they are never null.
 */
public final class CosStsSrv$GetCosSTSTmpCredentialsReq extends
    GeneratedMessageLite<
        CosStsSrv$GetCosSTSTmpCredentialsReq, CosStsSrv$GetCosSTSTmpCredentialsReq.Builder> implements
    MessageLiteOrBuilder {
  private CosStsSrv$GetCosSTSTmpCredentialsReq() {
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
    // Calling getClass on null throws NullPointerException, so null is refused and the isEmpty
    // checks elsewhere cannot fail on this field.
    value.getClass();

    policy_ = value;
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        CosStsSrv$GetCosSTSTmpCredentialsReq, Builder> implements
      MessageLiteOrBuilder {
    // Construct using knockknock.CosStsSrv$GetCosSTSTmpCredentialsReq.newBuilder()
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
      copyOnWrite();
      ((CosStsSrv$GetCosSTSTmpCredentialsReq) instance).setPolicy(value);
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CosStsSrv$GetCosSTSTmpCredentialsReq();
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
        // dynamicMethod declares no checked exceptions, so read errors are rethrown wrapped in
        // RuntimeException, with the partly read message attached.
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              // Field number 0 is never valid, so a tag of 0 ends the loop.
              case 0:
                done = true;
                break;
              // Tag = field number << 3 | wire type. 10 = 1 << 3 | 2 is length-delimited field 1;
              // 18 and 26 are fields 2 and 3 the same way.
              case 10: {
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
              // Unknown fields are skipped so that input carrying extra fields still parses. A
              // false result from skipField ends the loop.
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
        // Double-checked locking. PARSER is volatile so other threads see a fully built parser,
        // and only one is ever created.
        if (PARSER == null) {
          synchronized (CosStsSrv$GetCosSTSTmpCredentialsReq.class) {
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
        CosStsSrv$GetCosSTSTmpCredentialsReq other =
            (CosStsSrv$GetCosSTSTmpCredentialsReq) arg1;
        // A non-empty string stands for presence, so an empty string counts as unset when the
        // visitor chooses between this and other.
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
    // Once worked out, the total is returned on later calls without recounting.
    int size = this.memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Empty strings are left out, as in writeTo. Both must skip the same fields or the size will
    // not match the bytes written.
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

  private static final CosStsSrv$GetCosSTSTmpCredentialsReq DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new CosStsSrv$GetCosSTSTmpCredentialsReq();
    // The shared default instance is frozen. newBuilder starts from it through toBuilder.
    DEFAULT_INSTANCE.makeImmutable();
  }

  private static volatile Parser<CosStsSrv$GetCosSTSTmpCredentialsReq> PARSER;

}
