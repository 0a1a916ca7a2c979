/*
 * Throws an AssertionError with the message when the condition is false, even with JVM assertions
 * disabled.
 */
package com.net.async;

class Check {
	public static void ensure(boolean condition, String message) {
		if (!condition)
			throw new AssertionError(message);
	}
}
