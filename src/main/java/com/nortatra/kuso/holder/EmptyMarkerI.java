package com.nortatra.kuso.holder;

/**
 * 标记I，为没有实体的空类
 */
public class EmptyMarkerI {
}
