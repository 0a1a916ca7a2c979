// Stand-in for Fresco's Preconditions (obfuscated com.facebook.common.d.i).
package com.facebook.common.d;

import com.facebook.common.internal.Preconditions;

public class i {
    public static <T> T a(T reference) {
        return Preconditions.checkNotNull(reference);
    }
}
