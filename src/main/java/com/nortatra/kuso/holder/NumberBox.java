/*
 * Carries one int fixed at construction, readable only through getNumber.
 */
package com.nortatra.kuso.holder;

/**
 * 整型容器
 */
public class NumberBox {
    private int number;

    public NumberBox(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
