/*
 * Wraps one mutable String title in a public field, null included.
 */
package com.nortatra.kuso.holder;

/**
 * 标题容器
 */
public class TitleBox {
    public String title;

    public TitleBox(String title) {
        this.title = title;
    }
}
