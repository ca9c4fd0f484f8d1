package com.nortatra.kuso.table;

import com.nortatra.kuso.AppState;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * LitePal table of the signed-in user, filled by Gson from the login answer (UserBack.result) and
 * saved as the only row. Each private field is a column.
 */
public class UserInfo extends DataSupport implements Serializable {

    private int user_id;
    private String token;
    private String tel;
    private String nickname;
    private String avatar;
    private String slogan;
    private String sex;
    private String birthday;
    private String currentLocation;
    private int fcousnums;
    private int fansnums;
    private int videonums;

    /**
     * Logged in while AppState holds a user: SplashActivity restores the stored row into it, login
     * sets it, and logout or an expired token clears it.
     */
    public static boolean isLogin() {
        return AppState.getInstance().getUser() != null;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }

    public void setTel(String tel) {
        this.tel = tel;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(String currentLocation) {
        this.currentLocation = currentLocation;
    }

    public void setFcousnums(int fcousnums) {
        this.fcousnums = fcousnums;
    }

    public void setFansnums(int fansnums) {
        this.fansnums = fansnums;
    }

    public void setVideonums(int videonums) {
        this.videonums = videonums;
    }
}
