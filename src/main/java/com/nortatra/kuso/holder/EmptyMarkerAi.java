package com.nortatra.kuso.holder;

/**
 * 标记AI，为没有实体的空类
 */
public class EmptyMarkerAi {
}
