// Stand-in for OnePush's obfuscated platform filter (com.peng.one.push.core.c).
package com.peng.one.push.core;

public interface c {
    boolean a(int type, String deviceModel);
}
