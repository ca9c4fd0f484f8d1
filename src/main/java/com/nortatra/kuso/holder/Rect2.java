/*
 * Holds four mutable int rectangle edges; the constructor checks no ordering between them.
 */
package com.nortatra.kuso.holder;

public class Rect2 {
    public int left, top, right, bottom;

    public Rect2(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
