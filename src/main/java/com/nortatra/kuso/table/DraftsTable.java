package com.nortatra.kuso.table;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * LitePal table of saved video drafts, one row per video file (rows are replaced by fileName).
 * Each private field is a column.
 */
public class DraftsTable extends DataSupport implements Serializable {

    private String fileName;//视频文件名
    private String picFileName;
    private String title;
    private String intro;
    private String timelen;
    private int videoType;
    private String date;//保存时间

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPicFileName() {
        return picFileName;
    }

    public void setPicFileName(String picFileName) {
        this.picFileName = picFileName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTimelen() {
        return timelen;
    }

    public void setTimelen(String timelen) {
        this.timelen = timelen;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
