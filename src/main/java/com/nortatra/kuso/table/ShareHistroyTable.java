/*
 * LitePal table storing one video id per row; persistence comes entirely from DataSupport.
 */
package com.nortatra.kuso.table;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 历史 分享
 */

public class ShareHistroyTable extends DataSupport implements Serializable {

    private int videoid;

    public int getVideoid() {
        return videoid;
    }

    public void setVideoid(int videoid) {
        this.videoid = videoid;
    }
}
