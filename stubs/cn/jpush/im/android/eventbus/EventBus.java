// Stand-in for JMessage's event bus: hands an event to the receivers' onEvent / onEventMainThread methods taking it.
package cn.jpush.im.android.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    private final List<Object> receivers = new ArrayList<>();

    public static EventBus getDefault() {
        return INSTANCE;
    }

    public synchronized void register(Object receiver) {
        if (!receivers.contains(receiver))
            receivers.add(receiver);
    }

    public synchronized void unregister(Object receiver) {
        receivers.remove(receiver);
    }

    public void post(final Object event) {
        List<Object> list;
        synchronized (this) {
            list = new ArrayList<>(receivers);
        }
        for (final Object receiver : list) {
            for (final Method method : receiver.getClass().getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (types.length != 1 || !types[0].isInstance(event))
                    continue;
                if (method.getName().equals("onEvent")) {
                    invoke(method, receiver, event);
                } else if (method.getName().equals("onEventMainThread")) {
                    // This stub always posts to the main looper, even when post runs on the main
                    // thread, where JMessage's EventBus calls the method at once.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            invoke(method, receiver, event);
                        }
                    });
                }
            }
        }
    }

    private static void invoke(Method method, Object receiver, Object event) {
        try {
            method.invoke(receiver, event);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
