/*
 * Watch-history table built from VideoBean: the constructor copies a bean in, getVideoBean copies
 * a row back out, and save() is overridden to act as an upsert keyed on video_url. Each save posts
 * VideoHistoryChangedEvent, then either refreshes save_time and the counters on the existing row
 * or stamps save_time and inserts a new one. getVideoRecord pages through rows asynchronously in
 * save_time order, newest first, and clearData empties the table. save_time therefore decides
 * history order, and a video watched again moves to the top instead of being added a second time.
 */
package com.nortatra.kuso.table;

import android.content.ContentValues;

import com.blankj.utilcode.util.LogUtils;
import com.nortatra.kuso.holder.VideoHistoryChangedEvent;
import com.nortatra.kuso.model.VideoBean;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.FindMultiCallback;

//视频观看记录

public class VideoRecordTable extends DataSupport {

    private int id;
    private int video_id;//			int		视频id
    private int user_id;//			int		视频作者
    private String nickname;//			string		 视频作者名称
    private String avatar;//			string		 视频作者头像
    private String title;//			string		视频标题
    private String video_url;//			string		视频地址
    private String video_img;//			string		视频封面
    private int play_num;//			int		播放次数
    private int favorite_num;//			int		关注数
    private int agree_num;//			int		赞数量
    private String comment_num;//			string		评论数量
    private int video_class_id;//			int		视频类型id
    private String video_timelen;//			string		视频时长
    private String create_at;//			string		创建时间
    private int is_fucus;//			int		是否关注
    private int is_agree;//			int		是否赞
    private int is_favorite;//			int		是否收藏
    private int app_status;//视频状态码
    private int is_handle;//		是否已经上传标题和封面
    private long time_stamp;//	时间戳
    private String video_sourceurl;//   原地址
    private String video_intro;//	视频介绍
    private int is_recommend;//		是否是推荐的视频
    private int status;//	视频状态
    private int is_bullet_screen;//		是否是弹幕
    private int update_at;//更新时间
    private int video_type;//	视频来源
    private String video_author;//	视频作者
    private int talk_id;//	视频描述编号
    private String video_tag;//	视频标签
    private int is_review;//是否审核通过


    /**
     * Not copied from the bean; save() sets it to System.currentTimeMillis() on both insert and
     * update, and getVideoRecord sorts on it.
     */
    private long save_time;//保存时间


    /**
     * Copies the bean's fields one by one, leaving save_time for save() to fill; a null bean
     * throws NullPointerException on the first getter call.
     */
    public VideoRecordTable(VideoBean mBean) {
        setVideo_id(mBean.getId());
        setUser_id(mBean.getUser_id());
        setNickname(mBean.getNickname());
        setAvatar(mBean.getAvatar());
        setTitle(mBean.getTitle());
        setVideo_url(mBean.getVideo_url());
        setVideo_img(mBean.getVideo_img());
        // One is added here, so the value later written by save(), on insert or update, is the
        // bean's count plus one.
        setPlay_num(mBean.getPlay_num() + 1);
        setVideo_class_id(mBean.getVideo_class_id());
        setVideo_timelen(mBean.getVideo_timelen());
        setFavorite_num(mBean.getFavorite_num());
        setComment_num(mBean.getComment_num());
        setAgree_num(mBean.getAgree_num());
        setCreate_at(mBean.getCreate_at());
        setIs_fucus(mBean.getIs_fucus());
        setIs_agree(mBean.getIs_agree());
        setIs_favorite(mBean.getIs_favorite());
        setVideo_intro(mBean.getVideo_intro());
        setVideo_sourceurl(mBean.getVideo_sourceurl());
        setIs_recommend(mBean.getIs_recommend());
        setStatus(mBean.getStatus());
        setIs_bullet_screen(mBean.getIs_bullet_screen());
        setUpdate_at(mBean.getUpdate_at());
        setVideo_type(mBean.getVideo_type());
        setVideo_author(mBean.getVideo_author());
        setTalk_id(mBean.getTalk_id());
        setVideo_tag(mBean.getVideo_tag());
        setIs_review(mBean.getIs_review());
        setApp_status(mBean.getApp_status());
        setIs_handle(mBean.getIs_handle());
        setTime_stamp(mBean.getTime_stamp());
    }

    /**
     * Builds a new VideoBean from this record; id and save_time are not carried over, and every
     * other field maps back to the bean setter it came from.
     */
    public VideoBean getVideoBean() {
        VideoBean videoBean = new VideoBean();
        videoBean.setId(getVideo_id());
        videoBean.setUser_id(getUser_id());
        videoBean.setNickname(getNickname());
        videoBean.setAvatar(getAvatar());
        videoBean.setTitle(getTitle());
        videoBean.setVideo_url(getVideo_url());
        videoBean.setVideo_img(getVideo_img());
        // Copies the stored count as is. For example, a bean with 10 plays comes back showing 11
        // after a round trip through the constructor and this method.
        videoBean.setPlay_num(getPlay_num());
        videoBean.setVideo_class_id(getVideo_class_id());
        videoBean.setVideo_timelen(getVideo_timelen());
        videoBean.setFavorite_num(getFavorite_num());
        videoBean.setComment_num(getComment_num());
        videoBean.setAgree_num(getAgree_num());
        videoBean.setCreate_at(getCreate_at());
        videoBean.setIs_fucus(getIs_fucus());
        videoBean.setIs_agree(getIs_agree());
        videoBean.setIs_favorite(getIs_favorite());
        videoBean.setVideo_intro(getVideo_intro());
        videoBean.setVideo_sourceurl(getVideo_sourceurl());
        videoBean.setIs_recommend(getIs_recommend());
        videoBean.setStatus(getStatus());
        videoBean.setIs_bullet_screen(getIs_bullet_screen());
        videoBean.setUpdate_at(getUpdate_at());
        videoBean.setVideo_type(getVideo_type());
        videoBean.setVideo_author(getVideo_author());
        videoBean.setTalk_id(getTalk_id());
        videoBean.setVideo_tag(getVideo_tag());
        videoBean.setIs_review(getIs_review());
        videoBean.setApp_status(getApp_status());
        videoBean.setIs_handle(getIs_handle());
        videoBean.setTime_stamp(getTime_stamp());
        return videoBean;
    }

    /**
     * 查询视频观看历史记录
     */
    public static void getVideoRecord(int pageindex,FindMultiCallback callback) {
        // Loads up to 30 rows per call, newest save_time first, asynchronously, and hands the list
        // to callback. pageindex goes straight into offset, so it counts rows, not pages: 0
        // returns rows 1 to 30, 30 returns rows 31 to 60, and 1 would return rows 2 to 31.
        DataSupport.select("video_id","title","video_class_id","video_intro","user_id","video_timelen","play_num","video_url","video_sourceurl","video_img","is_recommend","status","is_bullet_screen","create_at","update_at","video_type","video_author","talk_id","video_tag","is_review","app_status","is_handle","time_stamp","nickname","avatar","favorite_num","agree_num","comment_num","is_fucus","is_agree","is_favorite","save_time")
                .order("save_time desc")
                .limit(30)
                .offset(pageindex)
                .findAsync(VideoRecordTable.class)
                .listen(callback);
    }

    /**
     * 清空视频浏览历史
     */
    public static void clearData() {
        // Deletes every row synchronously; unlike save(), it posts no VideoHistoryChangedEvent, so
        // subscribers are not told the history was emptied.
        DataSupport.deleteAll(VideoRecordTable.class);
    }

    @Override
    public synchronized boolean save() {
        // Posted on every call, before the database is checked or written, whichever branch
        // follows.
        EventBus.getDefault().post(new VideoHistoryChangedEvent());
        //保存记录时判断记录是否存在，存在则更新保存时间，否则添加记录
        if(DataSupport.isExist(VideoRecordTable.class,"video_url = ?",video_url)){
            LogUtils.e("视频观看历史    数据库已保存 更新数据库 ");

            // Only save_time, play_num, favorite_num, comment_num and the three is_ flags are
            // refreshed; title, image and other fields keep their stored values, so a re-watched
            // video with a changed title keeps its old title in history.
            ContentValues values = new ContentValues();
            values.put("save_time",System.currentTimeMillis());
            values.put("play_num", play_num);
            values.put("favorite_num", favorite_num);
            values.put("comment_num", comment_num);
            values.put("is_fucus", is_fucus);
            values.put("is_agree", is_agree);
            values.put("is_favorite", is_favorite);

            // Every row matching the URL gets these values, so any duplicates are all refreshed
            // together.
            DataSupport.updateAll(VideoRecordTable.class,values,"video_url = ?",video_url);
            // Returns false even though the row was updated, so callers cannot treat false as
            // failure; it only means no new row was inserted.
            return false;
        }else {
            // save_time is set before the insert so the new row sorts first in getVideoRecord.
            setSave_time(System.currentTimeMillis());
            // super.save() performs LitePal's insert, and its result is returned unchanged.
            boolean flag = super.save();
            LogUtils.e("视频观看历史    保存数据库 "+flag);

            return flag;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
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

    /**
     * The constructor sets this to the bean's count plus one; calling the setter afterwards
     * replaces that value before save() writes it.
     */
    public void setPlay_num(int play_num) {
        this.play_num = play_num;
    }

    /**
     * This value is the key save() uses to choose between update and insert, so changing it before
     * save() creates a new history row.
     */
    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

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

    /**
     * time_stamp is copied from the bean and is separate from save_time, which alone drives
     * history order.
     */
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

    /**
     * Kept as a String, unlike the other counters, and written into ContentValues as text on
     * update.
     */
    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    /**
     * is_fucus, is_agree and is_favorite are the flags save() refreshes on an existing row,
     * alongside the counters.
     */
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
     * Zero until save() runs on this object; records returned by getVideoRecord carry the stored
     * value because save_time is among the selected columns.
     */
    public long getSave_time() {
        return save_time;
    }

    public void setSave_time(long save_time) {
        this.save_time = save_time;
    }
}
