/*
 * Event holder whose two public int fields are set by the constructor and stay writable.
 */
package com.nortatra.kuso.holder;

/**
 * 评论的位置和回复数
 */
public class CommentChangeEvent {
    public int position;
    public int count;

    public CommentChangeEvent(int position, int count) {
        this.position = position;
        this.count = count;
    }
}
