/*
 * Keeps one process-wide loader that may be set only once; a second init throws, and isInitialized
 * reports whether init has run.
 */
package com.facebook.soloader.a;

public class NativeLoader {
  private static b a;

  public static synchronized void init(b currentLoader) {
    if (a != null) {
      throw new IllegalStateException("Cannot re-initialize NativeLoader.");
    }

    a = currentLoader;
  }

  public static synchronized boolean isInitialized() {
    return a != null;
  }

}
