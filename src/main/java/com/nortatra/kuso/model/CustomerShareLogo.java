/*
 * Pairs an int logourl value with a text label; not serializable.
 */
package com.nortatra.kuso.model;

public class CustomerShareLogo {
    public int logourl;
    public String label;
}
