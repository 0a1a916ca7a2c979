// Stand-in for Fresco's CloseableReference (a type only).
package com.facebook.common.references;

public abstract class CloseableReference<T> {
}
