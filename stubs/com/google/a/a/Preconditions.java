// Stand-in for Guava's Preconditions in the obfuscated package com.google.a.a.
package com.google.a.a;

public class Preconditions {
    public static <T> T checkNotNull(T reference) {
        return c.a(reference);
    }
}
