/*
 * Serializable model for one page of video results: a page total, a base string, a list of
 * DataListBean entries and the isOpenDanmu flag. Each DataListBean holds one video's server fields
 * alongside client-side state such as cover height, play progress and the public isPriase, isShare
 * and isCheck flags, and can be shallow-copied through clone.
 */
package com.nortatra.kuso.model;

import java.io.Serializable;
import java.util.List;

public class VideoList implements Serializable {

    private int pagesum;
    private String base;
    private List<DataListBean> dataList;
    /**
     * The only field with an explicit initializer; a new VideoList reports false from isOpenDanmu
     * until setOpenDanmu(true) is called.
     */
    private boolean isOpenDanmu = false;

    public boolean isOpenDanmu() {
        return isOpenDanmu;
    }

    public void setOpenDanmu(boolean openDanmu) {
        isOpenDanmu = openDanmu;
    }

    public int getPagesum() {
        return pagesum;
    }

    public void setPagesum(int pagesum) {
        this.pagesum = pagesum;
    }

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Implements Serializable so that a VideoList holding these entries in dataList can itself be
     * written with Java serialization. Implements Cloneable so that Object.clone in clone below
     * makes a copy instead of throwing.
     */
    public static class DataListBean implements Serializable, Cloneable {

        private int cs;
        private String video_name;
        private String video_playurl;
        private int video_typename;
        private int id;
        private String video_siteurl;
        private String video_tag;
        private String video_imgurl;
        private int opentype;
        private String video_time;// 时长
        private int videoHeight;// 封面高度
        private boolean isAdvertisement;// 是否是广告
        private long schedule; //视频的播放进度
        private int isdown;//是否有下载的权限

        public int getVideoHeight() {
            return videoHeight;
        }

        public void setVideoHeight(int videoHeight) {
            this.videoHeight = videoHeight;
        }

        public long getSchedule() {
            return schedule;
        }

        public void setSchedule(long schedule) {
            this.schedule = schedule;
        }

        public boolean isAdvertisement() {
            return isAdvertisement;
        }

        public void setAdvertisement(boolean advertisement) {
            isAdvertisement = advertisement;
        }

        public String getVideo_time() {
            return video_time;
        }

        public void setVideo_time(String video_time) {
            this.video_time = video_time;
        }

        public int getCs() {
            return cs;
        }

        public void setCs(int cs) {
            this.cs = cs;
        }

        public String getVideo_name() {
            return video_name;
        }

        public void setVideo_name(String video_name) {
            this.video_name = video_name;
        }

        public String getVideo_playurl() {
            return video_playurl;
        }

        public void setVideo_playurl(String video_playurl) {
            this.video_playurl = video_playurl;
        }

        public int getVideo_typename() {
            return video_typename;
        }

        public void setVideo_typename(int video_typename) {
            this.video_typename = video_typename;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getVideo_siteurl() {
            return video_siteurl;
        }

        public void setVideo_siteurl(String video_siteurl) {
            this.video_siteurl = video_siteurl;
        }

        public String getVideo_tag() {
            return video_tag;
        }

        public void setVideo_tag(String video_tag) {
            this.video_tag = video_tag;
        }

        public String getVideo_imgurl() {
            return video_imgurl;
        }

        public void setVideo_imgurl(String video_imgurl) {
            this.video_imgurl = video_imgurl;
        }

        public int getOpentype() {
            return opentype;
        }

        public void setOpentype(int opentype) {
            this.opentype = opentype;
        }

        public int getIsdown() {
            return isdown;
        }

        public void setIsdown(int isdown) {
            this.isdown = isdown;
        }

        /**
         * Public mutable flags read and written directly rather than through accessors; both start
         * false and are carried over by clone.
         */
        public boolean isPriase = false;
        public boolean isShare = false;


        @Override
        public Object clone() {
            // super.clone makes a shallow field-by-field copy: the int, long and boolean fields
            // are duplicated, while the String fields refer to the same objects as the source.
            // Because the class implements Cloneable, Object.clone does not throw here; if it did,
            // the stack trace would be printed and null returned. Callers must cast the Object
            // result back to DataListBean.
            DataListBean dataListBean = null;
            try {
                dataListBean = (DataListBean) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return dataListBean;
        }

        /**
         * Public flag like isPriase and isShare, false on a fresh entry and copied by clone.
         */
        public boolean isCheck;
    }
}
