/*
 * Hot player record with getters; only isguanzhu is writable, so a follow change updates the row
 * in place.
 */
package com.nortatra.kuso.model;

/**
 * One hot player; user_id comes as text and isguanzhu is 1 when followed.
 */
public class NoablrInfo {

    /**
     * user_id is a String, so matching it against int ids such as MyfansInfo's needs a conversion,
     * for example String.valueOf(42) equals "42".
     */
    private String user_id;
    private String nickname;
    private String avatar;
    private String slogan;
    private int videonum;
    private int isguanzhu;

    public String getUser_id() {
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

    public int getVideonum() {
        return videonum;
    }

    public int getIsguanzhu() {
        return isguanzhu;
    }

    public void setIsguanzhu(int isguanzhu) {
        this.isguanzhu = isguanzhu;
    }
}
