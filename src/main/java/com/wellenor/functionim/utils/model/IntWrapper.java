/*
 * Holds one int set at construction and exposes it read-only through getValue.
 */
package com.wellenor.functionim.utils.model;

public class IntWrapper {
    private int value;

    public IntWrapper(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
