/*
 * Serializable snapshot of recording state: screen and font-face flags, a time limit, a progress
 * value, a float recorded time and the recording path, each with a plain getter and setter.
 */
package com.nortatra.kuso.model;

import java.io.Serializable;

public class KusoBreakPointStatusBean implements Serializable{

    private boolean screenModel;
    private boolean fontFacePresent;
    /**
     * No setter checks ranges or relations, so a progress above limitTime or a negative time is
     * stored as given. limitTime and recordProgress are ints, while recordTime is a float.
     */
    private int limitTime;
    private int recordProgress;
    private float recordTime;
    private String recordPath;

    public boolean isScreenModel() {
        return screenModel;
    }

    public void setScreenModel(boolean screenModel) {
        this.screenModel = screenModel;
    }

    public boolean isFontFacePresent() {
        return fontFacePresent;
    }

    public void setFontFacePresent(boolean fontFacePresent) {
        this.fontFacePresent = fontFacePresent;
    }

    public int getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(int limitTime) {
        this.limitTime = limitTime;
    }

    public int getRecordProgress() {
        return recordProgress;
    }

    public void setRecordProgress(int recordProgress) {
        this.recordProgress = recordProgress;
    }

    public float getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(float recordTime) {
        this.recordTime = recordTime;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }
}
