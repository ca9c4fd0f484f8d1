package com.nortatra.kuso.holder;

/**
 * 关注状态改变或登录状态改变，刷新关注列表，为没有实体的空类
 */
public class FollowListUpdateEvent {
}
