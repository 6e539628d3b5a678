/*
 * Empty accessor interface that adds nothing to MessageLiteOrBuilder.
 */
package proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TextMessageOrBuilder extends
        MessageLiteOrBuilder {
}
