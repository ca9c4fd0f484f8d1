/*
 * Serializable model of one followed entry: nickname, avatar, slogan, video count, talk_id, type,
 * focus_userid and an isguanzhu int. Each field is read and written through plain getters and
 * setters with no checks.
 */
package com.nortatra.kuso.model;

import java.io.Serializable;

@SuppressWarnings("all")
public class FocusPersonInfo implements Serializable {
    private String nickname;
    private String avatar;
    private String slogan;
    private int videonum;
    private int talk_id;
    private int type;
    private int focus_userid;
    /**
     * isguanzhu starts at 1 rather than the int default 0, so an instance whose setter is never
     * called reports 1, while the other int fields report 0.
     */
    private int isguanzhu=1;

    public int getVideonum() {
        return videonum;
    }

    public int getTalk_id() {
        return talk_id;
    }

    public void setTalk_id(int talk_id) {
        this.talk_id = talk_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFocus_userid() {
        return focus_userid;
    }

    public void setFocus_userid(int focus_userid) {
        this.focus_userid = focus_userid;
    }

    public void setVideonum(int videonum) {
        this.videonum = videonum;
    }

    public int getIsguanzhu() {
        return isguanzhu;
    }

    public void setIsguanzhu(int isguanzhu) {
        this.isguanzhu = isguanzhu;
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

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }
}
