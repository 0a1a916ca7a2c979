// Stand-in for Fresco's com.facebook.common.internal.Preconditions.
package com.facebook.common.internal;

public class Preconditions {
    public static <T> T checkNotNull(T reference) {
        if (reference == null)
            throw new NullPointerException();
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null)
            throw new NullPointerException(String.valueOf(errorMessage));
        return reference;
    }
}
