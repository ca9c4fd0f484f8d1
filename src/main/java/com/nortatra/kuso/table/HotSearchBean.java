/*
 * LitePal row holding one search keyword and a save_time value, with plain getters and setters and
 * persistence inherited from DataSupport.
 */
package com.nortatra.kuso.table;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class HotSearchBean extends DataSupport implements Serializable {

    private String keywords;

    private long save_time;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public long getSave_time() {
        return save_time;
    }

    public void setSave_time(long save_time) {
        this.save_time = save_time;
    }
}
