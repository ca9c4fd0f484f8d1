/*
 * Base response model with code and message strings, serializable for every subclass.
 */
package com.nortatra.kuso.model;

import java.io.Serializable;

public class BaseBean implements Serializable {
    public String code;
    public String message;
}
