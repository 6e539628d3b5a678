package provider;

import dagger.Lazy;
import javax.inject.Provider;

/**
 * A {@link Provider} that caches the instance from the delegate.
 */
public final class DoubleCheck<T> implements Provider<T>, Lazy<T> {

  public static final Object UNINITIALIZED = new Object();

  public volatile Provider<T> delegate;
  public volatile Object instance = UNINITIALIZED;

  public DoubleCheck(Provider<T> delegate) {
    this.delegate = delegate;
  }

  @SuppressWarnings("unchecked") // cast only happens when result comes from the delegate
  @Override
  public T get() {
    // Read the volatile field once, so the common cached case takes no lock.
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        // Re-check under the lock, because another thread may have filled instance while this one
        // waited.
        if (result == UNINITIALIZED) {
          result = delegate.get();
          // The lock is reentrant, so delegate.get() can call back into this get() on the same
          // thread. If that nested call already stored a different value, this throws.
          checkCandidate(instance, result);
          instance = result;
          // Null out the reference to the provider once the value is cached.
          delegate = null;
        }
      }
    }
    return (T) result;
  }

  /**
   * Returns a {@code Lazy} that caches the value of the given delegate provider.
   *
   * <p>If the {@code delegate} is already a {@code Lazy}, that {@code Lazy} is returned.
   * A null {@code delegate} throws a {@link NullPointerException}.
   */
  public static <P extends Provider<T>, T> Lazy<T> lazy(P delegate) {
    if (delegate instanceof Lazy) {
      @SuppressWarnings("unchecked") // safe covariant cast
      Lazy<T> lazy = (Lazy<T>) delegate;
      return lazy;
    }
    // A null delegate fails the instanceof test above and ends up here.
    if (delegate == null) {
      throw new NullPointerException();
    }

    return new DoubleCheck<T>(delegate);
  }

  /**
   * Returns a {@code Provider} that caches the value from the given delegate provider. If {@code
   * delegate} is already a {@link DoubleCheck}, it is returned directly. A null {@code delegate}
   * throws a {@link NullPointerException}.
   */
  public static <P extends Provider<T>, T> Provider<T> provider(P delegate) {
    if (delegate == null) {
      throw new NullPointerException();
    }
    // Avoids wrapping a DoubleCheck in another, which would add a second cache around the same
    // value.
    return delegate instanceof DoubleCheck ? delegate : new DoubleCheck<T>(delegate);
  }

  public static Object checkCandidate(Object existing, Object candidate) {
    // Passes when nothing is cached yet, or when the same reference comes back.
    if (existing != UNINITIALIZED && existing != candidate) {
      throw new IllegalStateException("Scoped provider was invoked recursively returning "
          + "different results: " + existing + " & "
          + candidate + ". This is likely due to a circular dependency.");
    }
    return candidate;
  }
}
