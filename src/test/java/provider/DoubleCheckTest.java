/*
 * Checks that DoubleCheck.provider caches what its wrapped provider makes.
 */
package provider;

import static org.junit.Assert.assertSame;

import javax.inject.Provider;
import org.junit.Test;

public class DoubleCheckTest {

  @Test
  public void providerHandsOutOneInstance() {
    Provider<Object> cached = DoubleCheck.provider(Object::new);
    // Object::new returns a new object each call, so sameness proves caching.
    assertSame(cached.get(), cached.get());
  }
}
