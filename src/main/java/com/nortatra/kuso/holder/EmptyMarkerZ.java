package com.nortatra.kuso.holder;

/**
 * 标记Z，为没有实体的空类
 */
public class EmptyMarkerZ {
}
