package com.nortatra.kuso.holder;

/**
 * 标记T，为没有实体的空类
 */
public class EmptyMarkerT {
}
