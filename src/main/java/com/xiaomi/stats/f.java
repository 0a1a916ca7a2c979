/*
 * Collects pending stat records into size-limited batches, but only while a time-limited window is
 * open. a(int) opens or renews that window, and g() closes it after it expires. e() builds a batch
 * by serializing a header and then records taken from the tail of the pending list until the limit
 * is passed. The class is reached through the holder singleton a(). The field e, set by
 * a(XMPushService), must be assigned before e() or f() run, because both read e.a.
 */
package com.xiaomi.stats;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.bh;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

import org.apache.thrift.protocol.k;

public class f {
    /**
     * b_3 marks the window open, d_3 holds its start time in milliseconds and c its length in
     * milliseconds.
     */
    private boolean b_3 = false;
    private com.xiaomi.channel.commonutils.stats.a_2 f_3;
    private String a;
    private int c;
    private long d_3;
    private e e;

    private com.xiaomi.push.thrift.b a(com.xiaomi.channel.commonutils.stats.a_2.a_3 item) {
        // A record whose a field is zero is passed through if its c field already holds a stat
        // object, and becomes null otherwise. Any other record becomes a new counter stat carrying
        // its a and b values.
        if (item.a == 0) {
            return item.c instanceof com.xiaomi.push.thrift.b ? (com.xiaomi.push.thrift.b) item.c : null;
        } else {
            com.xiaomi.push.thrift.b stat = this.f();
            stat.a(com.xiaomi.push.thrift.a_2.CHANNEL_STATS_COUNTER.a());
            stat.c(item.a);
            stat.c(item.b);
            return stat;
        }
    }

    public static f a() {
        return f.a_2.a;
    }

    private com.xiaomi.push.thrift.c b(int maxSize) {
        List<com.xiaomi.push.thrift.b> stats = new ArrayList<>();
        com.xiaomi.push.thrift.c packet = new com.xiaomi.push.thrift.c(this.a, stats);
        if (!com.xiaomi.channel.commonutils.network.d.e(this.e.a)) {
            packet.a(com.xiaomi.channel.commonutils.android.d.l(this.e.a));
        }

        // The transport is sized to maxSize and the header is written into it first, so the
        // header's size counts toward the limit for the records that follow.
        org.apache.thrift.transport.b transport = new org.apache.thrift.transport.b(maxSize);
        org.apache.thrift.protocol.e protocol = new k.a_2().a(transport);

        try {
            packet.b(protocol);
        } catch (org.apache.thrift.f ignored) {
        }

        LinkedList<com.xiaomi.channel.commonutils.stats.a_2.a_3> pending = this.f_3.c();

        try {
            while (pending.size() > 0) {
                com.xiaomi.push.thrift.b stat = this.a(pending.getLast());
                if (stat != null) {
                    stat.b(protocol);
                }

                // stop once the serialized packet exceeds the size limit
                if (transport.a_() > maxSize) {
                    break;
                }

                if (stat != null) {
                    stats.add(stat);
                }

                // removeLast runs only after the size check. A record that pushes the total past
                // maxSize is neither added nor removed and stays pending for the next batch; null
                // results are removed without being added.
                pending.removeLast();
            }
        } catch (NoSuchElementException ignored) {
        } catch (org.apache.thrift.f ignored) {
        }

        return packet;
    }

    public f() {
        this.f_3 = com.xiaomi.channel.commonutils.stats.a_2.a();
    }

    public static e b() {
        f instance = a();
        // Locks the instance because a(XMPushService), which writes e, is synchronized on the same
        // object.
        synchronized (instance) {
            return instance.e;
        }
    }

    private void g() {
        // Closes the window once more than c milliseconds have passed since d_3. For example, with
        // a start at 1,000 ms and c = 3,600,000, the first check after 3,601,000 ms closes it.
        if (this.b_3 && System.currentTimeMillis() - this.d_3 > (long) this.c) {
            this.b_3 = false;
            this.d_3 = 0L;
        }

    }

    public void a(int seconds) {
        if (seconds > 0) {
            // Converts seconds to milliseconds and caps the result at 604,800,000 (seven days).
            // For example, 3600 gives 3,600,000, while 1,000,000 seconds is cut to the cap. Zero
            // or negative input changes nothing.
            int durationMs = seconds * 1000;
            if (durationMs > 604800000) {
                durationMs = 604800000;
            }

            // The start time resets only when the length changes or the window is closed, so
            // repeating the same duration while the window is open does not extend it.
            if (this.c != durationMs || !this.b_3) {
                this.b_3 = true;
                this.d_3 = System.currentTimeMillis();
                this.c = durationMs;
                com.xiaomi.channel.commonutils.logger.b.c("enable dot duration = " + durationMs + " start = " + this.d_3);
            }
        }

    }

    public synchronized void a(XMPushService service) {
        this.e = new e(service);
        this.a = "";
        bh.a().a(new g(this));
    }

    synchronized void a(com.xiaomi.push.thrift.b stat) {
        this.f_3.a(stat);
    }

    public boolean c() {
        return this.b_3;
    }

    boolean d() {
        this.g();
        // Runs the expiry check first, then requires the window to still be open and f_3.b() to be
        // above zero.
        return this.b_3 && this.f_3.b() > 0;
    }

    synchronized com.xiaomi.push.thrift.c e() {
        if (this.d()) {
            // The limit is 750 when d.e(this.e.a) is true and 375 otherwise. When d() is false, no
            // batch is built and null is returned.
            int size = com.xiaomi.channel.commonutils.network.d.e(this.e.a) ? 750 : 375;
            return this.b(size);
        } else {
            return null;
        }
    }

    synchronized com.xiaomi.push.thrift.b f() {
        com.xiaomi.push.thrift.b stat = new com.xiaomi.push.thrift.b();
        stat.a(com.xiaomi.channel.commonutils.network.d.k(this.e.a));
        stat.a = 0;
        stat.c = 1;
        // The timestamp is stored in whole seconds, so 5,250 ms becomes 5.
        stat.d((int) (System.currentTimeMillis() / 1000L));
        return stat;
    }

    static class a_2 {
        static final f a = new f();
    }
}
