/*
 * Wraps one mutable String label in a public field, null included.
 */
package com.nortatra.kuso.holder;

/**
 * 标签容器
 */
public class LabelBox {
    public String label;

    public LabelBox(String label) {
        this.label = label;
    }
}
