package com.nortatra.kuso.holder;

/**
 * 标记AC，为没有实体的空类
 */
public class EmptyMarkerAc {
}
