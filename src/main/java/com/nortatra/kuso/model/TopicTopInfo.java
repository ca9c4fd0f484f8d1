/*
 * Holds a topic page's header under result: talkname, an image, an intro, videonum, fcousnums and
 * is_fucus.
 */
package com.nortatra.kuso.model;

/**
 * Envelope of video/talkdetail: the head of a topic page.
 */
public class TopicTopInfo extends BaseBean {

    /**
     * Public, and left null when the JSON has no result key.
     */
    public TopicTop result;

    public static class TopicTop {

        private String talkname;
        private String img;
        private String intro;
        private int videonum;
        private int fcousnums;
        private int is_fucus;

        public String getTalkname() {
            return talkname;
        }

        public String getImg() {
            return img;
        }

        public String getIntro() {
            return intro;
        }

        public int getVideonum() {
            return videonum;
        }

        public int getFcousnums() {
            return fcousnums;
        }

        public int getIs_fucus() {
            return is_fucus;
        }

        /**
         * This is the only setter in TopicTop, so is_fucus can be changed on a parsed object
         * without a new request.
         */
        public void setIs_fucus(int is_fucus) {
            this.is_fucus = is_fucus;
        }
    }
}
