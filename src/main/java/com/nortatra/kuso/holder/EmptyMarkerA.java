package com.nortatra.kuso.holder;

/**
 * 标记A，为没有实体的空类
 */
public class EmptyMarkerA {
}
