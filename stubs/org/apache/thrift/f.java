// Stand-in for Xiaomi push's bundled thrift TException (obfuscated org.apache.thrift.f).
package org.apache.thrift;

public class f extends Exception {
}
