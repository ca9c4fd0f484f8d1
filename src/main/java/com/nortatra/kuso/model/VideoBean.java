/*
 * Serializable model for one video record: identity and text fields, URLs for the video, its
 * source and its cover image, counters, per-viewer flags, watch progress and share settings. Every
 * private field has a getter and setter that read or assign it directly, with no checks or
 * conversion, so any value is stored as given, including null strings or negative counts. position
 * is also public and can be changed without its setter.
 */
package com.nortatra.kuso.model;

import java.io.Serializable;

/**
 * Silences every compiler warning for this class.
 */
@SuppressWarnings("all")
public class VideoBean implements Serializable {
    /**
     * An unset id reads 0, as do all int and long fields here; unset strings read null.
     */
    private int id;
    private String title;
    private int video_class_id;
    private String video_intro;
    private int user_id;
    /**
     * The duration is kept as a String; nothing here parses or checks its format.
     */
    private String video_timelen;
    private int play_num;
    private String video_url;
    //原视频url
    private String video_sourceurl;
    private String video_img;
    /**
     * is_recommend, status, is_bullet_screen and the later is_ fields are plain ints, not
     * booleans. Their setters accept any int, so 0, 1 or any other value is stored unchanged.
     */
    private int is_recommend;
    private int status;
    private int is_bullet_screen;
    /**
     * create_at is a String while update_at is an int, so comparing the two needs a conversion
     * first.
     */
    private String create_at;
    private int update_at;
    private int video_type;
    private String video_author;
    private int talk_id;
    private String video_tag;
    private int is_review;
    private int app_status;
    private int is_handle;
    /**
     * time_stamp is a long, so it can hold values beyond the int range that update_at is limited
     * to.
     */
    private long time_stamp;
    private String nickname;
    private String avatar;
    private int favorite_num;
    private int agree_num;
    /**
     * comment_num is a String while favorite_num and agree_num are ints, so changing the comment
     * count means parsing it, adding, and formatting it back.
     */
    private String comment_num;
    //    是否关注
    private int is_fucus;
    //    是否点赞
    private int is_agree;
    //    是否收藏
    private int is_favorite;
    /**
     * position is public and also has getPosition and setPosition, so code may change it either
     * way, and both touch this one field. It is not transient, so it is serialized with the rest.
     */
    public int position;
    private int video_height;
    //    视频观看过的进度
    private long schedule;
    //	是否强制分享
    private int is_share;
    //	强制的时间
    private String share_video_timelen;
    //	强制分享连接
    private String shareurl;

    //    是否上传视频
    private int is_upload;

    public int getIs_upload() {
        return is_upload;
    }

    public void setIs_upload(int is_upload) {
        this.is_upload = is_upload;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getVideo_class_id() {
        return video_class_id;
    }

    public void setVideo_class_id(int video_class_id) {
        this.video_class_id = video_class_id;
    }

    public String getVideo_intro() {
        return video_intro;
    }

    public void setVideo_intro(String video_intro) {
        this.video_intro = video_intro;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getVideo_timelen() {
        return video_timelen;
    }

    public void setVideo_timelen(String video_timelen) {
        this.video_timelen = video_timelen;
    }

    public int getPlay_num() {
        return play_num;
    }

    public void setPlay_num(int play_num) {
        this.play_num = play_num;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * The source URL is kept apart from video_url; each is set on its own, and neither getter
     * falls back to the other when null.
     */
    public String getVideo_sourceurl() {
        return video_sourceurl;
    }

    public void setVideo_sourceurl(String video_sourceurl) {
        this.video_sourceurl = video_sourceurl;
    }

    public String getVideo_img() {
        return video_img;
    }

    public void setVideo_img(String video_img) {
        this.video_img = video_img;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_bullet_screen() {
        return is_bullet_screen;
    }

    public void setIs_bullet_screen(int is_bullet_screen) {
        this.is_bullet_screen = is_bullet_screen;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public int getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(int update_at) {
        this.update_at = update_at;
    }

    public int getVideo_type() {
        return video_type;
    }

    public void setVideo_type(int video_type) {
        this.video_type = video_type;
    }

    public String getVideo_author() {
        return video_author;
    }

    public void setVideo_author(String video_author) {
        this.video_author = video_author;
    }

    public int getTalk_id() {
        return talk_id;
    }

    public void setTalk_id(int talk_id) {
        this.talk_id = talk_id;
    }

    public String getVideo_tag() {
        return video_tag;
    }

    public void setVideo_tag(String video_tag) {
        this.video_tag = video_tag;
    }

    public int getIs_review() {
        return is_review;
    }

    public void setIs_review(int is_review) {
        this.is_review = is_review;
    }

    public int getApp_status() {
        return app_status;
    }

    public void setApp_status(int app_status) {
        this.app_status = app_status;
    }

    public int getIs_handle() {
        return is_handle;
    }

    public void setIs_handle(int is_handle) {
        this.is_handle = is_handle;
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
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

    public int getFavorite_num() {
        return favorite_num;
    }

    public void setFavorite_num(int favorite_num) {
        this.favorite_num = favorite_num;
    }

    public int getAgree_num() {
        return agree_num;
    }

    public void setAgree_num(int agree_num) {
        this.agree_num = agree_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public int getIs_fucus() {
        return is_fucus;
    }

    public void setIs_fucus(int is_fucus) {
        this.is_fucus = is_fucus;
    }

    public int getIs_agree() {
        return is_agree;
    }

    public void setIs_agree(int is_agree) {
        this.is_agree = is_agree;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    /**
     * Returns the same public field, so direct writes to position show up here.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getVideo_height() {
        return video_height;
    }

    public void setVideo_height(int video_height) {
        this.video_height = video_height;
    }

    public long getSchedule() {
        return schedule;
    }

    public void setSchedule(long schedule) {
        this.schedule = schedule;
    }

    public int getIs_share() {
        return is_share;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }

    public String getShare_video_timelen() {
        return share_video_timelen;
    }

    public void setShare_video_timelen(String share_video_timelen) {
        this.share_video_timelen = share_video_timelen;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }
}
