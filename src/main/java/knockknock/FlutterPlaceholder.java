/*
 * Defines two hand-built protobuf-lite messages, each with one field. ReqFlutter carries a uint32
 * code as field 1, and RspFlutter carries a bytes payload as field 1. The runtime drives each
 * message through dynamicMethod, which covers new instances, builders, stream parsing, merging,
 * the default instance and the parser. Each message serializes with writeTo and sizes itself with
 * getSerializedSize. Both keep an immutable shared default instance, which builders start from and
 * the lazily made parser uses as its prototype. A field equal to its default (zero code, empty
 * payload) is neither written nor counted.
 */
package knockknock;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Messages that carry a Flutter request code and a raw response payload.
 */
public final class FlutterPlaceholder {
  /**
   * Only a holder for the nested message types; it is never instantiated.
   */
  private FlutterPlaceholder() {
  }

  /**
   * Request message whose single field is the code; zero means unset.
   */
  public static final class ReqFlutter extends
      GeneratedMessageLite<
          ReqFlutter, ReqFlutter.Builder> implements
      MessageLiteOrBuilder {
    private ReqFlutter() {
    }
    /**
     * Read as an unsigned 32-bit varint into a signed int, so values above 2147483647 are held as
     * negatives and written back as the same unsigned value by writeUInt32.
     */
    private int code;

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          ReqFlutter, Builder> implements
        MessageLiteOrBuilder {
      /**
       * The builder starts from the shared default instance rather than a fresh message.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      // The protobuf-lite runtime calls this for each lifecycle step; any step not listed throws
      // UnsupportedOperationException.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ReqFlutter();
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
              // Reads field by field until tag 0, which readTag returns at the end of the input.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 8 is field number 1 with wire type varint: (1 << 3) | 0.
                case 8: {

                  code = input.readUInt32();
                  break;
                }
                default: {
                  // Unknown fields are skipped and not kept; skipField returns false on an
                  // end-group tag, which also ends the loop.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse errors are wrapped in RuntimeException with this partly filled message
            // attached, so the caller can see what was read before the failure.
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
          // Double-checked lock: the volatile field lets readers skip the lock once the parser
          // exists, and the second check stops two threads from each creating one.
          if (PARSER == null) {
            synchronized (ReqFlutter.class) {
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
          ReqFlutter other =
              (ReqFlutter) arg1;
          // A code counts as present only when nonzero; the visitor chooses between this message's
          // value and the other's.
          code = visitor.visitInt(code != 0, code,
              other.code != 0, other.code);
          return this;
        }
        // With only a scalar field there is nothing to freeze.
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
      // -1 means the size has not been computed yet; later calls return the cached value.
      if (size != -1) return size;

      size = 0;
      if (code != 0) {
        // Example: code 300 takes one tag byte plus a two-byte varint, so the size is 3; code 0
        // gives 0.
        size += CodedOutputStream
          .computeUInt32Size(1, code);
      }
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (code != 0) {
        output.writeUInt32(1, code);
      }
    }

    private static final ReqFlutter DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ReqFlutter();
      // Freezing the default keeps it unchanged, since every builder and the parser start from it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<ReqFlutter> PARSER;

  }

  /**
   * Response message carrying an opaque byte payload; an empty payload means unset.
   */
  public static final class RspFlutter extends
      GeneratedMessageLite<
          RspFlutter, RspFlutter.Builder> implements
      MessageLiteOrBuilder {
    private RspFlutter() {
      // Starting from the shared empty ByteString keeps the field non-null, which writeTo and
      // getSerializedSize rely on when they call isEmpty.
      payload_ = ByteString.EMPTY;
    }
    private ByteString payload_;
    /**
     * <code>bytes payload = 1;</code>
     * @param value The payload to set.
     */
    private void setPayload(ByteString value) {
      // Throws NullPointerException for a null value, so payload_ never becomes null.
      value.getClass();

      payload_ = value;
    }

    public static Builder newBuilder() {
      // The returned builder is seeded from the empty default instance.
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          RspFlutter, Builder> implements
        MessageLiteOrBuilder {
      // Construct using knockknock.RspFlutter.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>bytes payload = 1;</code>
       * @param string The payload to set.
       * @return This builder for chaining.
       */
      @SuppressWarnings("unused")
      public Builder setData(ByteString string) {
        // copyOnWrite gives the builder its own instance before the change, so the shared default
        // is not modified.
        copyOnWrite();
        instance.setPayload(string);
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
          return new RspFlutter();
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
                // Tag 10 is field 1 with wire type length-delimited: (1 << 3) | 2.
                case 10: {

                  payload_ = input.readBytes();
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
            synchronized (RspFlutter.class) {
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
          RspFlutter other =
              (RspFlutter) arg1;
          // A payload counts as present when it is not the shared empty ByteString; the visitor
          // picks between this message's payload and the other's.
          payload_ = visitor.visitByteString(payload_ != ByteString.EMPTY,
                  payload_, other.payload_ != ByteString.EMPTY, other.payload_);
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
      if (!payload_.isEmpty()) {
        // Example: a 5-byte payload costs one tag byte, one length byte and the 5 bytes, 7 in all.
        size += CodedOutputStream
          .computeBytesSize(1, payload_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (!payload_.isEmpty()) {
        // Writes tag 10, then the length, then the bytes.
        output.writeBytes(1, payload_);
      }
    }

    private static final RspFlutter DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new RspFlutter();
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Created on the first GET_PARSER request and reused after that.
     */
    private static volatile Parser<RspFlutter> PARSER;

  }
}
