package com.nortatra.kuso.model;

/**
 * Answer of v11/packet/updatepacketrecord: only code and message are read.
 */
public class ProduceRedPacketBean extends BaseBean {
}
