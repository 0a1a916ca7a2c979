// Stand-in for ZXing's WriterException under its obfuscated name com.google.b.u.
package com.google.b;

public class u extends Exception {
}
