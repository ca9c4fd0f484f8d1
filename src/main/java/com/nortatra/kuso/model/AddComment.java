/*
 * Maps the reply to a posted comment into one result object. Its fields are read through getters
 * only, and nothing in this code sets them.
 */
package com.nortatra.kuso.model;

/**
 * Envelope of comment/commentpost: the comment as stored; id comes as text.
 */
public class AddComment extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * id is a String here while user_id, video_id and parentid are ints, so comparing it with
         * CommentList's int id needs a conversion.
         */
        private String id;
        private int user_id;
        private int video_id;
        private int parentid;
        private String content;
        private String accept_nickname;
        private int accept_uid;
        /**
         * create_at is a long here, unlike the int create_at in CommentReplyModel's beans.
         */
        private long create_at;

        public String getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getVideo_id() {
            return video_id;
        }

        public int getParentid() {
            return parentid;
        }

        public String getContent() {
            return content;
        }

        public String getAccept_nickname() {
            return accept_nickname;
        }

        public int getAccept_uid() {
            return accept_uid;
        }

        public long getCreate_at() {
            return create_at;
        }
    }
}
