// Stand-in for Fresco's BaseControllerListener (obfuscated com.facebook.drawee.b.c).
package com.facebook.drawee.b;

public class c {
}
