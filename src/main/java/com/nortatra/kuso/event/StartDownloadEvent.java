package com.nortatra.kuso.event;

/**
 * 存储权限已获得，开始下载，为没有实体的空类
 */
public class StartDownloadEvent {
}
