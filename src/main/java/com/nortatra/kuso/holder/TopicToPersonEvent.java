package com.nortatra.kuso.holder;

/**
 * 发现页切换到名人页，为没有实体的空类
 */
public class TopicToPersonEvent {
}
