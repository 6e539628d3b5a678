package com.badlogic.gdx.utils.reflect;

/** Represents a {@link java.lang.reflect.Field}.
 * @see java.lang.reflect.Field */
public final class Field {
	public final java.lang.reflect.Field a;

	public Field (java.lang.reflect.Field field) {
		this.a = field;
	}

	/** See {@link java.lang.reflect.Field#getName()}. */
	public String a () {
		return a.getName();
	}

	/** See {@link java.lang.reflect.Field#getType()}. */
	public Class b () {
		return a.getType();
	}

	/** Sets the value of the field for the supplied object, which must have this field. */
	public void a (Object object, Object value) throws ReflectionException {
		try {
			// Field.set fails with IllegalArgumentException when object lacks this field or value
			// does not fit its type, and with IllegalAccessException when the field is not
			// accessible.
			a.set(object, value);
		} catch (final IllegalArgumentException e) {
			throw new ReflectionException("Argument not valid for field: " + a(), e);
		} catch (final IllegalAccessException e) {
			throw new ReflectionException("Illegal access to field: " + a(), e);
		}
	}
}
