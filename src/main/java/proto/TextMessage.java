/*
 * Protocol-buffer lite message with one string field, number 1. Serialization skips the field when
 * it is empty, and the byte size is cached after the first computation. The lite runtime reaches
 * construction, merging, parsing and parser lookup through dynamicMethod. The parser is built
 * lazily from the shared, immutable default instance.
 */
package proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class TextMessage extends GeneratedMessageLite<TextMessage, TextMessage.Builder>
        implements TextMessageOrBuilder {
  /**
   * Shared empty instance that builders start from and parsing is based on; it is made immutable
   * in the static block.
   */
  public static final TextMessage DEFAULT_INSTANCE = new TextMessage();
  /**
   * An empty string counts as unset, so it is neither written nor treated as present.
   */
  public String text_ = "";
  /**
   * Volatile so that the double-checked creation in GET_PARSER publishes a fully built parser to
   * other threads.
   */
  public static volatile Parser<TextMessage> PARSER;

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // A message whose text is empty serializes to zero bytes.
    if (!text_.isEmpty()) {
      output.writeString(1, text_);
    }
  }

  // Serialized size, memoized in memoizedSerializedSize
  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize holds the memoized size, and -1 means not yet computed. For text
    // "hi" the size is 1 tag byte + 1 length byte + 2 bytes = 4.
    int size = memoizedSerializedSize;
    if (size != -1) return size;
    size = 0;
    if (!text_.isEmpty()) {
      size += CodedOutputStream
              .computeStringSize(1, text_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new TextMessage();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        TextMessage other = (TextMessage) arg1;
        // Empty strings are passed as absent, so a merging visitor replaces text_ only when other
        // holds non-empty text.
        text_ = visitor.visitString(!text_.isEmpty(), text_,
                !other.text_.isEmpty(), other.text_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry =
                (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // readTag returns 0 at the end of the input, which ends the loop.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // skipField returns false on an end-group tag, so parsing stops there. Unknown
                // fields are otherwise discarded.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10.
              case 10: {
                // Bytes that are not valid UTF-8 throw InvalidProtocolBufferException, which is
                // handled below.
                String s = input.readStringRequireUtf8();

                text_ = s;
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // The exception is wrapped in an unchecked one because dynamicMethod declares no checked
          // exceptions. The partly parsed message is attached to it.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
                  new InvalidProtocolBufferException(
                          e.getMessage()).setUnfinishedMessage(this));
        }
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // The second null check inside the lock stops two threads from both creating a parser.
        if (PARSER == null) {    synchronized (TextMessage.class) {
          if (PARSER == null) {
            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<TextMessage>(
                    DEFAULT_INSTANCE);
          }
        }
        }
        return PARSER;
      }
    }
    // Any MethodToInvoke value without a case above ends here.
    throw new UnsupportedOperationException();
  }


  public static final class Builder extends
          GeneratedMessageLite.Builder<TextMessage, Builder> implements
          TextMessageOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  static {
    // Freezes the shared default so that no caller can mutate it.
    DEFAULT_INSTANCE.makeImmutable();
  }

}
