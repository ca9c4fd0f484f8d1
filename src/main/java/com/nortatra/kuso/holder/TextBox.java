/*
 * Wraps one mutable String text in a public field, null included.
 */
package com.nortatra.kuso.holder;

/**
 * 文字容器
 */
public class TextBox {
    public String text;

    public TextBox(String text) {
        this.text = text;
    }
}
