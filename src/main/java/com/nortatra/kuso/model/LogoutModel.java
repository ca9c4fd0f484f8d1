package com.nortatra.kuso.model;

/**
 * Answer of user/logout: only code and message are read.
 */
public class LogoutModel extends BaseBean {
}
