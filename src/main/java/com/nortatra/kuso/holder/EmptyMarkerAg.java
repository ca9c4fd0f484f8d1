package com.nortatra.kuso.holder;

/**
 * 标记AG，为没有实体的空类
 */
public class EmptyMarkerAg {
}
