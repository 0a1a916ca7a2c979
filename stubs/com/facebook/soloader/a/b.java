// Stand-in for SoLoader's NativeLoaderDelegate (obfuscated com.facebook.soloader.a.b), the type NativeLoader keeps.
package com.facebook.soloader.a;

public interface b {
}
