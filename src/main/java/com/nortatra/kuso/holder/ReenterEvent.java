/*
 * Pair of ints set in the constructor and read through getters only, so a receiver cannot change
 * what the sender posted.
 */
package com.nortatra.kuso.holder;

/**
 * 全屏播放返回时的列表类型和位置偏移
 */
public class ReenterEvent {

    private int type;
    private int offset;

    public ReenterEvent(int type, int offset) {
        this.type = type;
        this.offset = offset;
    }

    public int getType() {
        return type;
    }

    public int getOffset() {
        return offset;
    }
}
