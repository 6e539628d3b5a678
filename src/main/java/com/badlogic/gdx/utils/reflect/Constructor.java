/*
 * Wraps a java.lang.reflect.Constructor, held in field a, exposing its declaring class, its
 * accessibility flag and instance creation. Creation turns IllegalArgumentException and each
 * checked reflection failure into a ReflectionException whose message names the declaring class
 * and which keeps the cause.
 */
package com.badlogic.gdx.utils.reflect;

import java.lang.reflect.InvocationTargetException;

/** Represents a {@link java.lang.reflect.Constructor}.
 * @see java.lang.reflect.Constructor */
public final class Constructor {
	public final java.lang.reflect.Constructor a;

	public Constructor (java.lang.reflect.Constructor constructor) {
		a = constructor;
	}

	/** @return the class to which this constructor belongs */
	public Class a () {
		return a.getDeclaringClass();
	}

	/** See {@link java.lang.reflect.Constructor#setAccessible(boolean)}. */
	public void a (boolean flag) {
		a.setAccessible(flag);
	}

	/** See {@link java.lang.reflect.Constructor#newInstance(Object...)}. */
	public Object a (Object... args) throws ReflectionException {
		try {
			// An InvocationTargetException carries whatever the constructor itself threw, and it
			// stays reachable as the cause.
			return a.newInstance(args);
		} catch (final IllegalArgumentException e) {
			throw new ReflectionException("Illegal argument(s) supplied to constructor for class: " + a().getName(), e);
		} catch (final InstantiationException e) {
			throw new ReflectionException("Could not instantiate instance of class: " + a().getName(), e);
		} catch (final IllegalAccessException e) {
			throw new ReflectionException("Could not instantiate instance of class: " + a().getName(), e);
		} catch (final InvocationTargetException e) {
			throw new ReflectionException("Exception occurred in constructor for class: " + a().getName(), e);
		}
	}
}
