package com.nortatra.kuso.holder;

/**
 * 标记AB，为没有实体的空类
 */
public class EmptyMarkerAb {
}
