package com.nortatra.kuso.holder;

/**
 * 视频已加入上传队列，为没有实体的空类
 */
public class UploadStartedEvent {
}
