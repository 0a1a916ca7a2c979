// Stand-in for Xiaomi push's obfuscated thrift stats item com.xiaomi.push.thrift.b.
package com.xiaomi.push.thrift;

import org.apache.thrift.f;
import org.apache.thrift.protocol.e;

public class b {
    public int a;
    public int c;
    private int type;
    private int value;
    private String annotation;
    private int time;

    public void a(int type) {
        this.type = type;
    }

    public void c(int value) {
        this.value = value;
    }

    public void c(String annotation) {
        this.annotation = annotation;
    }

    public void d(int time) {
        this.time = time;
    }

    public void b(e protocol) throws f {
    }
}
