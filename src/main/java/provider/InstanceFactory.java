package provider;

import dagger.Lazy;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} implementation that returns a given instance each time
 * {@link #get()} is called.
 */
public final class InstanceFactory<T> implements Factory<T>, Lazy<T> {

  static {
    new InstanceFactory<Object>(null);
  }

  /**
   * Final and set once, so every get() returns the same reference without locking. The public
   * constructor also accepts null.
   */
  public final T instance;

  public InstanceFactory(T instance) {
    this.instance = instance;
  }

  /**
   * Returns a factory that returns the instance provided. The {@code instance} must not be null.
   *
   * @param instance the instance that will always be returned.
   */
  public static <T> Factory<T> of(T instance) {
    Preconditions.checkNotNull(instance, "instance cannot be null");
    return new InstanceFactory<T>(instance);
  }

  @Override
  public T get() {
    return instance;
  }
}
