package com.nortatra.kuso.holder;

/**
 * 标记AA，为没有实体的空类
 */
public class EmptyMarkerAa {
}
