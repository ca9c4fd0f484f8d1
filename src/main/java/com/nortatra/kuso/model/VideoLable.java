package com.nortatra.kuso.model;

import java.util.List;

/**
 * Envelope of video/getvideotab: the tags of a video.
 */
public class VideoLable extends BaseBean {

    public List<ResultBean> result;

    public static class ResultBean {

        private String tabname;

        public String getTabname() {
            return tabname;
        }
    }
}
