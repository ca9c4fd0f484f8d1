package com.nortatra.kuso.holder;

/**
 * 关注状态改变，话题和名人列表待刷新，为没有实体的空类
 */
public class TopicListUpdateEvent {
}
