/*
 * LitePal row describing a video upload: title, intro and duration text, picture, file and server
 * folder names, a progress value and a numeric type. It has no logic of its own; fields are read
 * and written through accessors and stored through DataSupport's inherited methods.
 */
package com.nortatra.kuso.table;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class UpLoadingVideoTable extends DataSupport implements Serializable {

    /**
     * Progress is kept as text and starts as "0" rather than null, so a fresh row always returns a
     * string from getProgress.
     */
    private String progress = "0";
    private String title;
    private String intro;
    private String timelen;
    private String picFileName;
    private String serverFolderName;
    private String fileName;//视频文件名
    private int videoType = 0; //视频类型 默认为0

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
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

    public String getPicFileName() {
        return picFileName;
    }

    public void setPicFileName(String picFileName) {
        this.picFileName = picFileName;
    }

    public String getServerFolderName() {
        return serverFolderName;
    }

    public void setServerFolderName(String serverFolderName) {
        this.serverFolderName = serverFolderName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
