// Stand-in for Guava's Strings in the obfuscated package com.google.a.a.
package com.google.a.a;

public class Strings {
    public static boolean isNullOrEmpty(String string) {
        return d.a(string);
    }
}
