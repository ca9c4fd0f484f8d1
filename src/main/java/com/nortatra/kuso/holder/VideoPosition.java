/*
 * Pairs a list position with its HomeVideoModel so both travel as one value; the constructor
 * stores the video reference as given and checks neither field.
 */
package com.nortatra.kuso.holder;

import com.nortatra.kuso.model.HomeVideoModel;

public class VideoPosition {

    private int position;
    private HomeVideoModel video;

    public VideoPosition(int position, HomeVideoModel video) {
        this.position = position;
        this.video = video;
    }

    public int getPosition() {
        return position;
    }

    public HomeVideoModel getVideo() {
        return video;
    }
}
