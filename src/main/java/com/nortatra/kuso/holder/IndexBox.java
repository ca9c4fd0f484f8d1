/*
 * Wraps a single mutable int index in a public field.
 */
package com.nortatra.kuso.holder;

public class IndexBox {
    public int index;

    public IndexBox(int index) {
        this.index = index;
    }
}
