/*
 * Checks that a parsed protobuf message serialises back to exactly its input bytes.
 */
package proto;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class TextMessageTest {

  @Test
  public void parsedMessageSerialisesToSameBytes() throws Exception {
    // Field 1 (tag 10), length 2, "hi".
    byte[] bytes = {10, 2, 'h', 'i'};
    // The parser comes from the default instance, so no builder is involved.
    TextMessage message = TextMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(bytes);
    assertArrayEquals(bytes, message.toByteArray());
  }
}
