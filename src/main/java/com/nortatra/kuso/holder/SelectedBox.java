/*
 * Wraps one mutable boolean selection flag in a public field.
 */
package com.nortatra.kuso.holder;

/**
 * 选中状态容器
 */
public class SelectedBox {
    public boolean selected;

    public SelectedBox(boolean selected) {
        this.selected = selected;
    }
}
