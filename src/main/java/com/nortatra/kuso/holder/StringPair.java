/*
 * Groups two mutable, independently nullable strings so they travel as one object.
 */
package com.nortatra.kuso.holder;

/**
 * 字符串对
 */
public class StringPair {

    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
