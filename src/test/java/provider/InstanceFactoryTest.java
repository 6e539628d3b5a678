/*
 * Checks that InstanceFactory.of gives back the very object passed in, not a copy.
 */
package provider;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class InstanceFactoryTest {

  @Test
  public void givesTheInstanceItWasGiven() {
    Object instance = new Object();
    assertSame(instance, InstanceFactory.of(instance).get());
  }
}
