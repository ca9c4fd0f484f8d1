/*
 * One parsed system message: an id, a title, the content and a creation time.
 */
package com.nortatra.kuso.model;

/**
 * One system message; create_at is in seconds.
 */
public class SystemMessageInfo {

    private int id;
    private String title;
    private String content;
    /**
     * Because create_at is a long, create_at * 1000 turns it into milliseconds without int
     * overflow.
     */
    private long create_at;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreate_at() {
        return create_at;
    }
}
