/*
 * Returns a random version 4 UUID string, which is used as a log batch id.
 */
package com.wellenor.base.log;

import java.util.UUID;

public class UuidGenerator {

    public static synchronized String newUuid() {
        return UUID.randomUUID().toString();
    }
}
