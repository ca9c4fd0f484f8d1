/*
 * Wraps one mutable String key in a public field, null included.
 */
package com.nortatra.kuso.holder;

/**
 * Key容器
 */
public class KeyBox {
    public String key;

    public KeyBox(String key) {
        this.key = key;
    }
}
