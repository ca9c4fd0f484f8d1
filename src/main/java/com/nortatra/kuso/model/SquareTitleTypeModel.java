/*
 * Holds the video genres under result. Each entry pairs an int id with its display text,
 * genrename.
 */
package com.nortatra.kuso.model;

import java.util.List;

/**
 * Envelope of video/videogenre: the video genres shown as tabs.
 */
public class SquareTitleTypeModel extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Stays 0 when the key is missing, since it is a primitive int.
         */
        private int id;
        private String genrename;

        public int getId() {
            return id;
        }

        public String getGenrename() {
            return genrename;
        }
    }
}
