package com.nortatra.kuso.model;

/**
 * Answer of video/insertfavorite: only code and message are read.
 */
public class CollectModle extends BaseBean {
}
