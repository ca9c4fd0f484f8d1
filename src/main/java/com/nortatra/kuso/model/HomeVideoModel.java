package com.nortatra.kuso.model;

import java.util.List;

/**
 * Envelope whose result is a list of VideoBean, the shape of every video list answer.
 */
public class HomeVideoModel extends BaseBean {

    private List<VideoBean> result;

    public List<VideoBean> getResult() {
        return result;
    }
}
