package com.nortatra.kuso.tutusdk.filter;

/**
 * 录制可切换的滤镜代号。位置 0 是原图 "Normal"，没有可调参数；录制页默认选位置 1。
 */
public class FilterNames {

    public static final String[] NAMES = {"Normal", "Nature", "Pink", "Jelly", "Noir", "Ruddy"};
}
