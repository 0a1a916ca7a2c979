// Stand-in for Xiaomi push's bundled thrift TProtocol (obfuscated org.apache.thrift.protocol.e).
package org.apache.thrift.protocol;

public abstract class e {
}
