package com.nortatra.kuso.holder;

/**
 * 标记M，为没有实体的空类
 */
public class EmptyMarkerM {
}
