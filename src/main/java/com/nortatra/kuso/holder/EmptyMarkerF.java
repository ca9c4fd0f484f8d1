package com.nortatra.kuso.holder;

/**
 * 标记F，为没有实体的空类
 */
public class EmptyMarkerF {
}
