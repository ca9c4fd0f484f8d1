package com.nortatra.kuso.holder;

/**
 * 标记K，为没有实体的空类
 */
public class EmptyMarkerK {
}
