package com.nortatra.kuso.holder;

/**
 * 打开拍摄，为没有实体的空类
 */
public class VideoCameraEvent {
}
