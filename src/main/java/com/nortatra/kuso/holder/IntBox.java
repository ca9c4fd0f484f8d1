/*
 * Holds one int, set at construction and read through getValue.
 */
package com.nortatra.kuso.holder;

/**
 * int容器
 */
public class IntBox {
    private int value;

    public IntBox(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
