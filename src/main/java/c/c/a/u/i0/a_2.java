package c.c.a.u.i0;

import com.badlogic.gdx.utils.reflect.ReflectionException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/** Represents a {@link Constructor}.
 * @see Constructor */
public final class a_2 {
	/**
	 * The wrapped constructor; every method here reads it and none replaces it.
	 */
	public final Constructor a;

	public a_2 (Constructor constructor) {
		a = constructor;
	}

	/** @return the class to which this constructor belongs */
	public Class a () {
		return a.getDeclaringClass();
	}

	/** See {@link Constructor#setAccessible(boolean)}. */
	public void a (boolean flag) {
		a.setAccessible(flag);
	}

	/** See {@link Constructor#newInstance(Object...)}. */
	public Object a (Object... args) throws ReflectionException {
		// Calls a() or a(true) bind to the other overloads, so a no-arg constructor needs a(new
		// Object[0]).
		try {
			return a.newInstance(args);
		} catch (final IllegalArgumentException e) {
			throw new ReflectionException("Illegal argument(s) supplied to constructor for class: " + a().getName(), e);
		} catch (final InstantiationException e) {
			throw new ReflectionException("Could not instantiate instance of class: " + a().getName(), e);
		} catch (final IllegalAccessException e) {
			throw new ReflectionException("Could not instantiate instance of class: " + a().getName(), e);
		} catch (final InvocationTargetException e) {
			// The constructor itself threw; its exception stays reachable as the cause.
			throw new ReflectionException("Exception occurred in constructor for class: " + a().getName(), e);
		}
	}
}
