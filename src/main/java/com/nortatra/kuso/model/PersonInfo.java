/*
 * Holds one user's profile under result, next to the code and message inherited from BaseBean:
 * text fields such as nickname and avatar, plus playnums, fansnums, fcousnums, videonums and
 * is_fucus.
 */
package com.nortatra.kuso.model;

/**
 * Envelope of user/personalcenter: one user's profile and counts.
 */
public class PersonInfo extends BaseBean {

    /**
     * Public, and left null when the JSON has no result key, so read code before touching it.
     */
    public Person result;

    public static class Person {

        /**
         * These field names are also the JSON keys, so renaming one makes that value silently stay
         * at its default.
         */
        private String nickname;
        private String avatar;
        private String slogan;
        private String mobile;
        private String realname;
        private int playnums;
        private int fansnums;
        private int fcousnums;
        private int videonums;
        private int is_fucus;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSlogan() {
            return slogan;
        }

        public String getMobile() {
            return mobile;
        }

        public String getRealname() {
            return realname;
        }

        public int getPlaynums() {
            return playnums;
        }

        public int getFansnums() {
            return fansnums;
        }

        public int getFcousnums() {
            return fcousnums;
        }

        public int getVideonums() {
            return videonums;
        }

        public int getIs_fucus() {
            return is_fucus;
        }

        /**
         * This is the only setter in Person, so is_fucus is the one value that can change on an
         * object after it is parsed.
         */
        public void setIs_fucus(int is_fucus) {
            this.is_fucus = is_fucus;
        }
    }
}
