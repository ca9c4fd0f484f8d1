package com.nortatra.kuso.holder;

/**
 * 去发现页的名人页添加关注，为没有实体的空类
 */
public class FindPeopleToFollowEvent {
}
