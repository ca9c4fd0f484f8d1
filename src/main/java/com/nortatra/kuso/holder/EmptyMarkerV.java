package com.nortatra.kuso.holder;

/**
 * 标记V，为没有实体的空类
 */
public class EmptyMarkerV {
}
