package com.nortatra.kuso.holder;

/**
 * 刷新首页当前显示的列表，为没有实体的空类
 */
public class HomeRefreshEvent {
}
