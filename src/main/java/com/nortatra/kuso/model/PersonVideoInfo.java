/*
 * Serializable display data for one video; every field, counts and duration included, is a String.
 */
package com.nortatra.kuso.model;

import java.io.Serializable;

public class PersonVideoInfo implements Serializable {
    public String name;
    public String videoimgurl;
    public String videoDuration;
    public String watchedNumber;
    public String uptime;
    public String danmakuNumber;
    public String videourl;
}
