// Stand-in for Xiaomi push's bundled thrift memory buffer (obfuscated org.apache.thrift.transport.b): nothing is written, so it stays empty.
package org.apache.thrift.transport;

public class b {
    public b(int size) {
    }

    public int a_() {
        return 0;
    }
}
