/*
 * Holds the application answer as a list of result entries with getters only. The list may be
 * empty or null, so a caller must check it before reading an entry.
 */
package com.nortatra.kuso.model;

import java.util.List;

/**
 * Envelope of the celebrity application state; only the first entry is read.
 */
public class ApplyforCelebrityModel extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int status;
        private int bingstatus;
        /**
         * qqcode and mobile are Strings, so leading zeros and long digit runs are kept exactly as
         * sent.
         */
        private String qqcode;
        private String mobile;
        private int is_original;
        private int video_type;

        public int getStatus() {
            return status;
        }

        public int getBingstatus() {
            return bingstatus;
        }

        public String getQqcode() {
            return qqcode;
        }

        public String getMobile() {
            return mobile;
        }

        public int getIs_original() {
            return is_original;
        }

        public int getVideo_type() {
            return video_type;
        }
    }
}
