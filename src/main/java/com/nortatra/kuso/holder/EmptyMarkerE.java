package com.nortatra.kuso.holder;

/**
 * 标记E，为没有实体的空类
 */
public class EmptyMarkerE {
}
