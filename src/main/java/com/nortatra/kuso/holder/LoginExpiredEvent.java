package com.nortatra.kuso.holder;

/**
 * 登录失效（code 10009），为没有实体的空类
 */
public class LoginExpiredEvent {
}
