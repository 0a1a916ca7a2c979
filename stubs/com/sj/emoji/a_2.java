// Stand-in for the emoji keyboard library's emoji table (obfuscated com.sj.emoji.a_2): the Unicode faces U+1F600..U+1F64F.
package com.sj.emoji;

public class a_2 {
    public static final b[] a = new b[0x50];

    static {
        for (int i = 0; i < a.length; i++)
            a[i] = new b(new String(Character.toChars(0x1F600 + i)));
    }
}
