package com.nortatra.kuso.holder;

/**
 * 标记S，为没有实体的空类
 */
public class EmptyMarkerS {
}
