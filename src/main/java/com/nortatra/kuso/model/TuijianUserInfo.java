package com.nortatra.kuso.model;

/**
 * One recommended or found user; is_fucus is 1 when the signed-in user follows them.
 */
public class TuijianUserInfo {

    private int id;
    private String nickname;
    private String avatar;
    private String slogan;
    private int is_fucus;

    public int getId() {
        return id;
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
