/*
 * Box state answer as a list of entries, each holding boxnum, status and time as plain ints read
 * by getters.
 */
package com.nortatra.kuso.model;

import java.util.List;

/**
 * Envelope of the treasure box state; time is in seconds.
 */
public class BoxopenBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int boxnum;
        private int status;
        /**
         * time is in seconds, so a millisecond countdown needs time * 1000L; for example, 90
         * becomes 90000 ms, and the long literal keeps large values from overflowing.
         */
        private int time;

        public int getBoxnum() {
            return boxnum;
        }

        public int getStatus() {
            return status;
        }

        public int getTime() {
            return time;
        }
    }
}
