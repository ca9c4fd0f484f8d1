/*
 * Banner record with getters only; an int field left unset reads as 0, so a zero jump_id or
 * banner_type cannot be told apart from a missing one.
 */
package com.nortatra.kuso.model;

/**
 * One banner: banner_type tells what jump_id or banner_url opens.
 */
public class BannerInfo {

    private String title;
    private String banner_pic;
    private String banner_url;
    private int banner_type;
    private int jump_id;

    public String getTitle() {
        return title;
    }

    public String getBanner_pic() {
        return banner_pic;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public int getBanner_type() {
        return banner_type;
    }

    public int getJump_id() {
        return jump_id;
    }
}
