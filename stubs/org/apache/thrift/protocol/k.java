// Stand-in for Xiaomi push's bundled thrift compact protocol (obfuscated org.apache.thrift.protocol.k).
package org.apache.thrift.protocol;

import org.apache.thrift.transport.b;

public class k extends e {
    public static class a_2 {
        public e a(b transport) {
            return new k();
        }
    }
}
