package com.nortatra.kuso.holder;

/**
 * 收到推送消息，为没有实体的空类
 */
public class PushMessageEvent {
}
