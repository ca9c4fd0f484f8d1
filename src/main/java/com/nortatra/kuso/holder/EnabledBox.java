/*
 * Stores one boolean enabled flag privately, fixed at construction time.
 */
package com.nortatra.kuso.holder;

/**
 * 启用状态容器
 */
public class EnabledBox {
    private boolean enabled;

    public EnabledBox(boolean enabled) {
        this.enabled = enabled;
    }
}
