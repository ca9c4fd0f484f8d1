package com.nortatra.kuso.holder;

/**
 * 标记U，为没有实体的空类
 */
public class EmptyMarkerU {
}
