/*
 * Event object posted over EventBus: an int code plus one optional value (an extra int, a text or
 * a typed payload), depending on the constructor.
 */
package com.wellenor.base.event;

import java.util.List;

public class EventMessage<T> {
    /**
     * Every constructor sets code, so the 0 default never shows.
     */
    private int code = 0;
    private int extra;
    private String text;
    private T payload;
    /**
     * No constructor or setter here fills items, so getItems returns null for messages built by
     * this class's constructors.
     */
    private List<T> items;

    public EventMessage(int code) {
        this.code = code;
    }

    public EventMessage(int code, int extra) {
        this.code = code;
        this.extra = extra;
    }

    public EventMessage(int code, T payload) {
        this.code = code;
        this.payload = payload;
    }

    public EventMessage(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public T getPayload() {
        return payload;
    }

    public List<T> getItems() {
        return items;
    }

    public int getCode() {
        return code;
    }

    public int getExtra() {
        return extra;
    }
}
