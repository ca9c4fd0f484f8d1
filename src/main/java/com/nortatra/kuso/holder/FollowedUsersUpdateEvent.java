package com.nortatra.kuso.holder;

/**
 * 关注或取消关注用户，刷新关注的视频，为没有实体的空类
 */
public class FollowedUsersUpdateEvent {
}
