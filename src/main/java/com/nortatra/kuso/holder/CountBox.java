/*
 * Wraps a single mutable int count in a public field.
 */
package com.nortatra.kuso.holder;

/**
 * 计数容器
 */
public class CountBox {
    public int count;

    public CountBox(int count) {
        this.count = count;
    }
}
