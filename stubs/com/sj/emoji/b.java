// Stand-in for the emoji keyboard library's emoji bean (obfuscated com.sj.emoji.b): b is the emoji text.
package com.sj.emoji;

public class b {
    public String b;

    public b(String emoji) {
        b = emoji;
    }
}
