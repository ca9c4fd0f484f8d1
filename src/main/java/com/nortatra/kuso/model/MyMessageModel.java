/*
 * Message list whose entries each embed a whole VideoBean. Only is_read has a setter, so marking a
 * message read changes that entry in place while everything else stays as loaded.
 */
package com.nortatra.kuso.model;

import java.util.List;

/**
 * Envelope of news/index: private messages, each about one video.
 */
public class MyMessageModel extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int id;
        private int user_id;
        private int video_id;
        private int is_read;
        private String avatar;
        /**
         * The embedded video is a reference that may be null, and video_id is kept beside it as a
         * separate int, so the id can be read without the video.
         */
        private VideoBean video;
        /**
         * create_at is text here, unlike the numeric create_at in the comment beans.
         */
        private String create_at;
        private String content;

        public int getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getVideo_id() {
            return video_id;
        }

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public String getAvatar() {
            return avatar;
        }

        public VideoBean getVideo() {
            return video;
        }

        public String getCreate_at() {
            return create_at;
        }

        public String getContent() {
            return content;
        }
    }
}
