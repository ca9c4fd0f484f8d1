package com.nortatra.kuso.holder;

/**
 * 标记AF，为没有实体的空类
 */
public class EmptyMarkerAf {
}
