package com.nortatra.kuso.holder;

/**
 * 请求未读消息数量，为没有实体的空类
 */
public class UnreadMessageEvent {
}
