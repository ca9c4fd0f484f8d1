/*
 * Holds the profile returned after a change as one result object with getters only.
 */
package com.nortatra.kuso.model;

/**
 * Envelope of user/updateuser: the profile as the server stored it. sex is 0 or 1.
 */
public class ChangeUserInfoModle extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * birthday is kept as text, in whatever form it arrives.
         */
        private String birthday;
        private String nickname;
        private String slogan;
        /**
         * An int field left unset reads as 0, so a 0 here cannot be told apart from a missing
         * value.
         */
        private int sex;
        private String avatar;

        public String getBirthday() {
            return birthday;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSlogan() {
            return slogan;
        }

        public int getSex() {
            return sex;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
