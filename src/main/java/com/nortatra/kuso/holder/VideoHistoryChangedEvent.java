package com.nortatra.kuso.holder;

/**
 * 观看历史有增删或清空，为没有实体的空类
 */
public class VideoHistoryChangedEvent {
}
