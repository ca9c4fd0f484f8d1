package com.nortatra.kuso.holder;

/**
 * 绑定成功，不再提示名人绑定，为没有实体的空类
 */
public class DismissCelebrityEvent {
}
