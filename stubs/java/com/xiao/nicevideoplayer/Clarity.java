// Stands in for NiceVideoPlayer's Clarity (com.xiao.nicevideoplayer, not served here): one
// quality of a video, written from the app's callers.
package com.xiao.nicevideoplayer;

public class Clarity {

    public String videoUrl;
}
