/*
 * Holds one comment thread: a single DataBean for the parent comment and a list of ListsBean for
 * its replies. DataBean has getters only, while ListsBean has a setter for every field. Because of
 * those setters, a reply can be built field by field and put into lists without a reload. Both
 * beans use an int create_at and the same is_agree and agree_num pair.
 */
package com.nortatra.kuso.model;

import java.util.List;

/**
 * Envelope of comment/subcommentlist: the parent comment (data) and its replies (lists).
 */
public class CommentReplyModel extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * data is the parent comment and lists holds the replies; lists may be empty or null when
         * there are none.
         */
        private DataBean data;
        private List<ListsBean> lists;

        public DataBean getData() {
            return data;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        /**
         * Read-only view of the parent; commentnum has no setter, so putting a reply into lists
         * leaves the count shown here unchanged.
         */
        public static class DataBean {

            private int id;
            private int user_id;
            private int video_id;
            private int parentid;
            private String content;
            private String nickname;
            private String avatar;
            /**
             * create_at is an int here, unlike the long in CommentList and AddComment, so copying
             * one of those values in needs a narrowing cast.
             */
            private int create_at;
            private int agree_num;
            private int commentnum;
            private int is_agree;

            public int getId() {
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

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getCreate_at() {
                return create_at;
            }

            public int getAgree_num() {
                return agree_num;
            }

            public int getCommentnum() {
                return commentnum;
            }

            public int getIs_agree() {
                return is_agree;
            }
        }

        /**
         * create_at is in seconds; 0 marks a reply made here and not yet reloaded.
         */
        public static class ListsBean {

            /**
             * Field set mirrors DataBean plus accept_uid and accept_nickname; every field is
             * writable so the bean can be filled without a server answer.
             */
            private int id;
            private int user_id;
            private int video_id;
            private int parentid;
            private String content;
            private String nickname;
            private String avatar;
            private int create_at;
            private int agree_num;
            private int commentnum;
            private int is_agree;
            /**
             * accept_uid stays 0 and accept_nickname stays null unless they are set, so a reply
             * built without them carries neither.
             */
            private int accept_uid;
            private String accept_nickname;

            public int getId() {
                return id;
            }

            /**
             * id, user_id and video_id are ints, while AddComment gives its id as a String, so
             * copying that id in needs Integer.parseInt, which throws on non-numeric text.
             */
            public void setId(int id) {
                this.id = id;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public int getVideo_id() {
                return video_id;
            }

            public void setVideo_id(int video_id) {
                this.video_id = video_id;
            }

            /**
             * parentid and commentnum have setters but no getters in this class, so values written
             * to them cannot be read back through this API.
             */
            public void setParentid(int parentid) {
                this.parentid = parentid;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getCreate_at() {
                return create_at;
            }

            /**
             * Writing 0 here marks the reply as local; any other value is a time in seconds.
             */
            public void setCreate_at(int create_at) {
                this.create_at = create_at;
            }

            public int getAgree_num() {
                return agree_num;
            }

            public void setAgree_num(int agree_num) {
                this.agree_num = agree_num;
            }

            public void setCommentnum(int commentnum) {
                this.commentnum = commentnum;
            }

            public int getIs_agree() {
                return is_agree;
            }

            /**
             * is_agree and agree_num are separate fields, so a like shown with both needs both
             * updated, for example is_agree from 0 to 1 together with agree_num from 4 to 5.
             */
            public void setIs_agree(int is_agree) {
                this.is_agree = is_agree;
            }

            public int getAccept_uid() {
                return accept_uid;
            }

            public void setAccept_uid(int accept_uid) {
                this.accept_uid = accept_uid;
            }

            public String getAccept_nickname() {
                return accept_nickname;
            }

            /**
             * Leaving this null while setting accept_uid yields a reply with an id but no name for
             * the user it answers.
             */
            public void setAccept_nickname(String accept_nickname) {
                this.accept_nickname = accept_nickname;
            }
        }
    }
}
