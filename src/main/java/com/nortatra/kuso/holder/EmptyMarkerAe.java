package com.nortatra.kuso.holder;

/**
 * 标记AE，为没有实体的空类
 */
public class EmptyMarkerAe {
}
