// Stand-in for libGDX ReflectionException (engine not available here; see README).
package com.badlogic.gdx.utils.reflect;

public class ReflectionException extends Exception {
	public ReflectionException (String message, Throwable cause) {
		super(message, cause);
	}
}
