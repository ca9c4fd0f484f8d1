package com.nortatra.kuso.holder;

/**
 * 标记AH，为没有实体的空类
 */
public class EmptyMarkerAh {
}
