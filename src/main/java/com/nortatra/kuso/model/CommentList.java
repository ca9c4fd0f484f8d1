/*
 * Holds a video's comments as a public result list. Its beans come from either the no-argument
 * constructor or the ten-argument one. Only is_agree, agree_num and subcomment_num have setters,
 * so a row's like and reply figures can be updated in place without reloading the list, while
 * every other field stays as built.
 */
package com.nortatra.kuso.model;

import java.util.List;

/**
 * Envelope of comment/index: the first-level comments of a video.
 */
public class CommentList extends BaseBean {

    /**
     * Public and mutable, so callers may read or replace the list directly; it is null until
     * something fills it.
     */
    public List<ResultBean> result;

    /**
     * create_at is in seconds. position is set by the list when the comment is clicked.
     */
    public static class ResultBean {

        private int id;
        private int video_id;
        private int user_id;
        private int parentid;
        private String content;
        private int status;
        private long create_at;
        private String nickname;
        private String avatar;
        private int is_agree;
        private int agree_num;
        private int subcomment_num;

        /**
         * Not a server field; it defaults to 0 until the list assigns it.
         */
        public int position;

        public ResultBean() {
        }

        /**
         * Sets every field except agree_num and subcomment_num, which stay 0, so a comment built
         * this way starts with no likes and no replies.
         */
        public ResultBean(int id, int video_id, int user_id, int parentid, String content, int status, long create_at,
                          String nickname, String avatar, int is_agree) {
            this.id = id;
            this.video_id = video_id;
            this.user_id = user_id;
            this.parentid = parentid;
            this.content = content;
            this.status = status;
            this.create_at = create_at;
            this.nickname = nickname;
            this.avatar = avatar;
            this.is_agree = is_agree;
        }

        public int getId() {
            return id;
        }

        public int getVideo_id() {
            return video_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getContent() {
            return content;
        }

        public long getCreate_at() {
            return create_at;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getIs_agree() {
            return is_agree;
        }

        /**
         * Together with the agree_num and subcomment_num setters, these are the only writable
         * server fields in the bean.
         */
        public void setIs_agree(int is_agree) {
            this.is_agree = is_agree;
        }

        public int getAgree_num() {
            return agree_num;
        }

        public void setAgree_num(int agree_num) {
            this.agree_num = agree_num;
        }

        public int getSubcomment_num() {
            return subcomment_num;
        }

        public void setSubcomment_num(int subcomment_num) {
            this.subcomment_num = subcomment_num;
        }
    }
}
