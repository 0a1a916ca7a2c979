// Stand-in for ZXing's FormatException under its obfuscated name com.google.b.h.
package com.google.b;

public class h extends Exception {
}
