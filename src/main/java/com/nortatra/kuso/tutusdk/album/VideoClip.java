/*
 * Holds one video's file path and duration in milliseconds; only the path is read back.
 */
package com.nortatra.kuso.tutusdk.album;

public class VideoClip {
    private String path;
    private int durationMs;

    public VideoClip(String path,int durationMs){
        this.path = path;
        this.durationMs = durationMs;
    }

    public String getPath() {
        return path;
    }
}
