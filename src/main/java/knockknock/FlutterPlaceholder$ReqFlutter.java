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
 * Message with a single int field, code, as field 1. It has no accessors, so the value is reached
 * only by parsing, merging and serializing.
 */
public final class FlutterPlaceholder$ReqFlutter extends
    GeneratedMessageLite<
        FlutterPlaceholder$ReqFlutter, FlutterPlaceholder$ReqFlutter.Builder> implements
    MessageLiteOrBuilder {
  private FlutterPlaceholder$ReqFlutter() {
  }
  private int code;

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        FlutterPlaceholder$ReqFlutter, Builder> implements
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
        return new FlutterPlaceholder$ReqFlutter();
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
              // Field number 0 is invalid, so a tag of 0 ends the loop.
              case 0:
                done = true;
                break;
              // 8 = 1 << 3 | 0, which is varint field 1. Any other nonzero tag goes to skipField.
              case 8: {

                code = input.readUInt32();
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
          // The checked exceptions are wrapped because dynamicMethod declares none.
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
        // Creates the parser once, under the class lock. The volatile read lets later calls skip
        // the lock.
        if (PARSER == null) {
          synchronized (FlutterPlaceholder$ReqFlutter.class) {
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
        FlutterPlaceholder$ReqFlutter other =
            (FlutterPlaceholder$ReqFlutter) arg1;
        // A code of 0 counts as unset when merging.
        code = visitor.visitInt(code != 0, code,
            other.code != 0, other.code);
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
    // A code of 0 is not written, so a default message serializes to 0 bytes. writeTo applies the
    // same test.
    if (code != 0) {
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

  private static final FlutterPlaceholder$ReqFlutter DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new FlutterPlaceholder$ReqFlutter();
    // The default instance is frozen before any builder or parser uses it.
    DEFAULT_INSTANCE.makeImmutable();
  }

  private static volatile Parser<FlutterPlaceholder$ReqFlutter> PARSER;

}
