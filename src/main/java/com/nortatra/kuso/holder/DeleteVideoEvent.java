package com.nortatra.kuso.holder;

/**
 * 删除最近选中的视频，为没有实体的空类
 */
public class DeleteVideoEvent {
}
