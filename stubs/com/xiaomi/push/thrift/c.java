// Stand-in for Xiaomi push's obfuscated thrift stats packet com.xiaomi.push.thrift.c.
package com.xiaomi.push.thrift;

import java.util.List;

import org.apache.thrift.f;
import org.apache.thrift.protocol.e;

public class c {
    private final String uuid;
    private final List<b> stats;
    private String os;

    public c(String uuid, List<b> stats) {
        this.uuid = uuid;
        this.stats = stats;
    }

    public void a(String os) {
        this.os = os;
    }

    public void b(e protocol) throws f {
    }
}
