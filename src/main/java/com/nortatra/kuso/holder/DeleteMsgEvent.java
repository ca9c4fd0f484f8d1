package com.nortatra.kuso.holder;

/**
 * 宝箱倒计时结束，为没有实体的空类
 */
public class DeleteMsgEvent {
}
