package com.nortatra.kuso.holder;

/**
 * 上传完成，刷新已上传列表，为没有实体的空类
 */
public class UploadListUpdateEvent {
}
