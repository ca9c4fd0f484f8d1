package com.nortatra.kuso.model;

import java.util.List;

/**
 * Envelope of video/othervideolist: a list of VideoBean.
 */
public class OtherVideo extends BaseBean {

    public List<VideoBean> result;
}
