/*
 * Serializable topic record with name, avatar, intro, talk_id, video count and an is_fucus int,
 * persisted through LitePal.
 */
package com.nortatra.kuso.model;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Extending LitePal's DataSupport gives instances save, update and delete methods for a table
 * built from these fields.
 */
@SuppressWarnings("all")
public class TalkInfo extends DataSupport implements Serializable {

    private String talkname;
    private String avatar;
    private String intro;
    private int talk_id;
    private int videonum;
    /**
     * is_fucus is an int flag that defaults to 0; its setter accepts any int.
     */
    private int is_fucus;

    public int getIs_fucus() {
        return is_fucus;
    }

    public void setIs_fucus(int is_fucus) {
        this.is_fucus = is_fucus;
    }

    public int getTalk_id() {
        return talk_id;
    }

    public void setTalk_id(int talk_id) {
        this.talk_id = talk_id;
    }

    public String getTalkname() {
        return talkname;
    }

    public void setTalkname(String talkname) {
        this.talkname = talkname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }


    public void setVideonum(int videonum) {
        this.videonum = videonum;
    }

    public int getVideonum() {
        return videonum;
    }
}
