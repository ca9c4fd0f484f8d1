/*
 * LitePal-backed record of a downloaded video, with static helpers that look rows up by videoPath,
 * list them with the newest download first, and delete a row together with its file on disk by
 * localPath. Instances are saved through the methods inherited from DataSupport.
 */
package com.nortatra.kuso.table;

import com.blankj.utilcode.util.FileUtils;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CacheMovieTable extends DataSupport implements Serializable {

    public CacheMovieTable() {
    }

    /**
     * Leaves videoPath and downloadTime unset, so setVideoPath must be called before saving for
     * isDownload and getVideo to match the row, and setDownloadTime for its place in
     * getCacheData's order.
     */
    public CacheMovieTable(String localPath, String videoName, String time, String userName, String lookNum, String coverPath) {
        this.localPath = localPath;
        this.videoName = videoName;
        this.time = time;
        this.userName = userName;
        this.lookNum = lookNum;
        this.coverPath = coverPath;
    }


    private long downloadTime;

    public boolean isCheck = false;

    private String localPath;//! 本地路径

    private String videoPath;//!视频路径

    private String videoName;//!视频名字

    private String time;//!视频时长

    private String userName;//!视频发布人

    private String lookNum;//!视频观看数量

    private String coverPath;//!视频封面

    //判断是否下载
    public static boolean isDownload(String url) {
        return DataSupport.isExist(CacheMovieTable.class, "videoPath=?", url);
    }

    //获取下载的视频
    public static CacheMovieTable getVideo(String url) {
        // Returns the first matching row, or null when none matches.
        return DataSupport.where("videoPath=?", url).findFirst(CacheMovieTable.class);
    }

    //查询所有缓存
    public static List<CacheMovieTable> getCacheData() {
        // Only the listed columns are loaded, so the returned objects keep downloadTime at 0 even
        // though the rows are sorted on it, highest value first.
        return DataSupport.select("localPath", "videoPath", "videoName", "time", "userName", "lookNum", "coverPath").order("downloadTime desc").find(CacheMovieTable.class);
    }

    //删除某条缓存
    public static boolean deleteByPath(String localPath) {
        // Both steps must succeed for true: if the file delete fails, && skips the row delete and
        // the record stays; if the file goes but no row matches, false is returned as well.
        return FileUtils.delete(localPath) && DataSupport.deleteAll(CacheMovieTable.class, "localPath=?", localPath) > 0;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLookNum() {
        return lookNum;
    }

    public void setLookNum(String lookNum) {
        this.lookNum = lookNum;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
}
