// Stands in for an event of the NiceVideoPlayer fork (com.xiao.nicevideoplayer; not served here):
// posted on EventBus when a video has been watched to its end, written from its subscriber.
package com.xiao.nicevideoplayer;

public class ProducePacketEvent {

    private final int count;

    public ProducePacketEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
