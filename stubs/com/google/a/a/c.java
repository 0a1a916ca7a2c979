// Stand-in for Guava's Preconditions under its obfuscated name com.google.a.a.c.
package com.google.a.a;

public class c {
    public static <T> T a(T reference) {
        if (reference == null)
            throw new NullPointerException();
        return reference;
    }

    public static <T> T a(T reference, Object errorMessage) {
        if (reference == null)
            throw new NullPointerException(String.valueOf(errorMessage));
        return reference;
    }
}
