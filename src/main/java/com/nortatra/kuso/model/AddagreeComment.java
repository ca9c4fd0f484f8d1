package com.nortatra.kuso.model;

/**
 * Answer of comment/insertagree: only code and message are read.
 */
public class AddagreeComment extends BaseBean {
}
