package com.nortatra.kuso.model;

/**
 * One fan or followed user; is_fucus is 1 when the signed-in user follows them.
 */
public class MyfansInfo {

    private int user_id;
    private String nickname;
    private String avatar;
    private String slogan;
    private int is_fucus;

    public int getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSlogan() {
        return slogan;
    }

    public int getIs_fucus() {
        return is_fucus;
    }

    public void setIs_fucus(int is_fucus) {
        this.is_fucus = is_fucus;
    }
}
