// Stand-in for Guava's Strings under its obfuscated name com.google.a.a.d.
package com.google.a.a;

public class d {
    public static boolean a(String string) {
        return string == null || string.isEmpty();
    }
}
