package com.nortatra.kuso.holder;

/**
 * 标记G，为没有实体的空类
 */
public class EmptyMarkerG {
}
