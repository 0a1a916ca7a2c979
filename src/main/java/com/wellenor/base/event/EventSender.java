/*
 * Static helpers that wrap a code and an optional value in an EventMessage and post it on the
 * default EventBus, either normally or as a sticky event.
 */
package com.wellenor.base.event;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件发送器
 */
public class EventSender {

    /**
     * 发送带有code的事件
     *
     * @param code
     * @param isSticky
     */
    static public void postEvent(final int code, boolean... isSticky) {
        // Only the first vararg is read: no argument or false posts normally, true posts sticky.
        // EventBus keys sticky events by class, so a sticky EventMessage replaces any earlier
        // sticky EventMessage whatever its code.
        if (isSticky.length > 0 && isSticky[0]) {
            EventBus.getDefault().postSticky(new EventMessage(code));
        } else {
            EventBus.getDefault().post(new EventMessage(code));
        }
    }

    static public void postEvent(final int code, final int extra, boolean... isSticky) {
        if (isSticky.length > 0 && isSticky[0]) {
            EventBus.getDefault().postSticky(new EventMessage(code, extra));
        } else {
            EventBus.getDefault().post(new EventMessage(code, extra));
        }
    }

    /**
     * 发送带有payload的事件
     *
     * @param code
     * @param payload
     * @param isSticky
     */
    static public void postEvent(int code, Serializable payload, int extra, boolean... isSticky) {
        // The payload goes in through the (int, T) constructor, so subscribers read it back with
        // getPayload.
        if (isSticky.length > 0 && isSticky[0]) {
            EventBus.getDefault().postSticky(new EventMessage<>(code, payload));
        } else {
            EventBus.getDefault().post(new EventMessage<>(code, payload));
        }
    }

    /**
     * 发送带有String的事件
     *
     * @param code
     * @param message
     * @param isSticky
     */
    static public void postEvent(int code, String message, boolean... isSticky) {
        if (isSticky.length > 0 && isSticky[0]) {
            EventBus.getDefault().postSticky(new EventMessage<>(code, message));
        } else {
            EventBus.getDefault().post(new EventMessage<>(code, message));
        }
    }
}
