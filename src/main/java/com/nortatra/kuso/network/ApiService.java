package com.nortatra.kuso.network;

import com.nortatra.kuso.model.AddComment;
import com.nortatra.kuso.model.AddagreeComment;
import com.nortatra.kuso.model.ApplyforCelebrityModel;
import com.nortatra.kuso.model.BanerList;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.BlobNumBean;
import com.nortatra.kuso.model.BoxopenBean;
import com.nortatra.kuso.model.ChangeUserInfoModle;
import com.nortatra.kuso.model.CollectModle;
import com.nortatra.kuso.model.CommentList;
import com.nortatra.kuso.model.CommentReplyModel;
import com.nortatra.kuso.model.EveryDayTaskModle;
import com.nortatra.kuso.model.FocusList;
import com.nortatra.kuso.model.FollowVideo;
import com.nortatra.kuso.model.HomeVideoModel;
import com.nortatra.kuso.model.HotSearchList;
import com.nortatra.kuso.model.LogoutModel;
import com.nortatra.kuso.model.MineCoinsBean;
import com.nortatra.kuso.model.MinePacketBean;
import com.nortatra.kuso.model.MineSmallMoneyBean;
import com.nortatra.kuso.model.MineWalletBean;
import com.nortatra.kuso.model.MsgUnreadModel;
import com.nortatra.kuso.model.MyMessageModel;
import com.nortatra.kuso.model.MyfansListBean;
import com.nortatra.kuso.model.NoableList;
import com.nortatra.kuso.model.OpenBoxBea;
import com.nortatra.kuso.model.OtherVideo;
import com.nortatra.kuso.model.PacketBean;
import com.nortatra.kuso.model.PersonInfo;
import com.nortatra.kuso.model.ProduceRedPacketBean;
import com.nortatra.kuso.model.RandCashListBean;
import com.nortatra.kuso.model.RandSignList;
import com.nortatra.kuso.model.SearchIndexesBean;
import com.nortatra.kuso.model.SignList;
import com.nortatra.kuso.model.Signstatu;
import com.nortatra.kuso.model.SquareTitleTypeModel;
import com.nortatra.kuso.model.SystemMessageModel;
import com.nortatra.kuso.model.TopicList;
import com.nortatra.kuso.model.TopicTopInfo;
import com.nortatra.kuso.model.TuijianUserList;
import com.nortatra.kuso.model.UpLoadUserImgModel;
import com.nortatra.kuso.model.UpdateMsgState;
import com.nortatra.kuso.model.Upgrade;
import com.nortatra.kuso.model.VideoDetailModel;
import com.nortatra.kuso.model.VideoLable;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * api服务
 */
public interface ApiService {

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<ResponseBody> login(@Field("account") String mobile, @Field("verify_code") String verifyCode);

    /**
     * 第三方登录
     */
    @FormUrlEncoded
    @POST("user/thirdlogin")
    Observable<ResponseBody> thirdPartyLogin(@FieldMap Map<String, String> params);

    /**
     * 退出登录
     */
    @GET("user/logout")
    Observable<LogoutModel> logout();

    /**
     * 首页视频列表
     */
    @GET("video/index")
    Observable<HomeVideoModel> getVideoList(@QueryMap HashMap<String, String> params);

    /**
     * 获取视频分类
     */
    @GET("video/videogenre")
    Observable<SquareTitleTypeModel> getVideoGenres();

    /**
     * 视频点赞
     */
    @GET("video/insertagree")
    Observable<BaseBean> likeVideo(@Query("vid") int videoId, @Query("status") int status);

    /**
     * 视频收藏
     */
    @GET("video/insertfavorite")
    Observable<CollectModle> setFavorite(@Query("vid") int videoId, @Query("status") int status);

    /**
     * 增加视频播放次数
     */
    @GET("video/insertplay")
    Observable<BaseBean> addPlayCount(@Query("vid") int videoId);

    /**
     * 视频不喜欢
     */
    @GET("video/insertdislike")
    Observable<BaseBean> dislike(@Query("vid") int videoId, @Query("status") int status);

    /**
     * 取消视频点赞
     */
    @GET("video/cancelagree")
    Observable<BaseBean> cancelLike(@Query("vid") int videoId);

    /**
     * 获取用户发布或上传视频列表
     */
    @GET("video/uservideolist")
    Observable<HomeVideoModel> getUserVideos(@Query("uid") int userId, @Query("page_index") int page);

    /**
     * 获取其他视频
     */
    @GET("video/othervideolist")
    Observable<OtherVideo> getOtherVideos(@Query("vid") String videoId);

    /**
     * 获取视频标签列表
     */
    @GET("video/getvideotab")
    Observable<VideoLable> getVideoTags(@Query("vid") String videoId);

    /**
     * 获取视频评论列表
     */
    @GET("comment/index")
    Observable<CommentList> getComments(@Query("vid") String videoId, @Query("cid") int page);

    /**
     * 视频评论点赞
     */
    @GET("comment/insertagree")
    Observable<AddagreeComment> likeComment(@QueryMap Map<String, String> params);

    /**
     * 发布评论
     */
    @FormUrlEncoded
    @POST("comment/commentpost")
    Observable<AddComment> postComment(@FieldMap Map<String, String> params);

    /**
     * 获取推荐用户列表
     */
    @GET("search/index")
    Observable<TuijianUserList> searchUsers(@Query("keywords") String query, @Query("type") int searchType);

    /**
     * 获取搜索热词
     */
    @GET("search/keywordslist")
    Observable<HotSearchList> getHotSearchKeywords();

    /**
     * 搜索视频
     */
    @GET("search/index")
    Observable<HomeVideoModel> searchVideos(@Query("keywords") String query, @Query("page_index") int page, @Query("type") int videoType);

    /**
     * 关键词搜索
     */
    @GET("search/searchkeywords")
    Observable<SearchIndexesBean> searchKeywordSuggestions(@Query("keywords") String query);

    /**
     * 获取上传上来视频数量
     */
    @GET("video/tmpfilecount")
    Observable<BlobNumBean> getTmpFileCount(@Query("file_name") String fileName);

    /**
     * 上传视频
     */
    @Multipart
    @POST("video/savevideo")
    Observable<BaseBean> uploadVideo(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part video);

    /**
     * 修改我的视频
     */
    @GET("video/updatemyvideo")
    Observable<BaseBean> updateMyVideo(@QueryMap Map<String, String> params);

    /**
     * 获取个人信息
     */
    @GET("user/personalcenter")
    Observable<PersonInfo> getMyProfile();

    /**
     * 获取其他人个人信息
     */
    @GET("user/personalcenter")
    Observable<PersonInfo> getUserProfile(@Query("uid") int userId);

    /**
     * 修改用户个人信息
     */
    @FormUrlEncoded
    @POST("user/updateuser")
    Observable<ChangeUserInfoModle> updateUserInfo(@FieldMap Map<String, String> params);

    /**
     * 修改用户头像
     */
    @Multipart
    @POST("user/updateuser")
    Observable<UpLoadUserImgModel> uploadUserImage(@Part MultipartBody.Part modle);

    /**
     * 获取我的视频列表
     */
    @GET("video/getmyselfvideolist")
    Observable<HomeVideoModel> getMyVideos(@Query("page_index") int page, @Query("type") int videoType);

    /**
     * 获取上传、发布视频列表
     */
    @GET("video/getmyselfvideolist")
    Observable<HomeVideoModel> getMyVideosPage(@Query("page_index") int page_index);

    /**
     * 根据视频id获取视频详情
     */
    @GET("video/getvideodetail")
    Observable<VideoDetailModel> getVideoDetail(@Query("vid") String videoId);

    /**
     * 视频举报
     */
    @FormUrlEncoded
    @POST("video/reasonpost")
    Observable<BaseBean> reportVideo(@FieldMap Map<String, String> params);

    /**
     * 获取未读消息量
     */
    @GET("news/getnewsunreadnums")
    Observable<MsgUnreadModel> getUnreadMessageCount();

    /**
     * 获取收藏视频列表
     */
    @GET("video/myfavoritelist")
    Observable<HomeVideoModel> getFavoriteVideos(@Query("page_index") int pageIndex);

    /**
     * 用户建议反馈
     */
    @FormUrlEncoded
    @POST("user/insertuserfeedback")
    Observable<BaseBean> postFeedback(@Field("content") String feedbackContent);

    /**
     * 获取私信列表
     */
    @GET("news/index")
    Observable<MyMessageModel> getMessages(@Query("page_index") int pageIndex);

    /**
     * 获取系统消息列表
     */
    @GET("news/getsysnewslist")
    Observable<SystemMessageModel> getSystemMessages(@Query("page_index") int pageIndex);

    /**
     * 修改消息已读
     */
    @GET("news/updatestatus")
    Observable<UpdateMsgState> updateMessageStatus(@Query("id") int msgId);

    /**
     * 修改系统消息已读
     */
    @GET("news/updatesysnew")
    Observable<BaseBean> markSystemMessageRead(@Query("id") int msgId);

    /**
     * 获取banner列表
     */
    @GET("banner/index")
    Observable<BanerList> getBanners(@Query("type") int type);

    /**
     * 获取粉丝列表
     */
    @GET("focus/myfanslist")
    Observable<MyfansListBean> getMyFans(@Query("page_index") int page_index);

    /**
     * 获取我关注的用户列表
     */
    @GET("focus/myfocususerlist")
    Observable<MyfansListBean> getMyFocusUsers(@Query("page_index") int page_index);

    /**
     * 获取热门玩家
     */
    @GET("focus/noablelist")
    Observable<NoableList> getNoableList(@Query("page_index") int page_index);

    /**
     * 获取关注视频数据
     */
    @GET("video/myfocusvideolist")
    Observable<FollowVideo> getFollowVideos(@Query("vid") int videoId);

    /**
     * 获取二级评论
     */
    @GET("comment/subcommentlist")
    Observable<CommentReplyModel> getCommentReplies(@Query("parentid") int parentId, @Query("cid") int page);

    /**
     * 设置关注或取消关注
     */
    @GET("focus/insert")
    Observable<BaseBean> setFocus(@Query("param_id") int param, @Query("status") int status, @Query("type") int focustype);

    /**
     * 获取关注列表
     */
    @GET("focus/focuslist")
    Observable<FocusList> getFocusList(@Query("page_index") int page_index);

    /**
     * 话题视频列表
     */
    @GET("video/videobytalklist")
    Observable<HomeVideoModel> getTalkVideos(@Query("vid") int videoId, @Query("talkid") int topicId);

    /**
     * 话题列表
     */
    @GET("focus/talklist")
    Observable<TopicList> getTopicList(@Query("page_index") int pageIndex);

    /**
     * 获取签到状态
     */
    @GET("v11/sign/getsignstatu")
    Observable<Signstatu> getSignStatus();

    /**
     * 签到
     */
    @GET("v11/sign/index")
    Observable<BaseBean> signIn();

    /**
     * 获取签到列表
     */
    @GET("v11/sign/signlist")
    Observable<SignList> getSignList();

    /**
     * 获取宝箱开启时间
     */
    @GET("v11/sign/getboxopentime")
    Observable<BoxopenBean> getBoxOpenTime();

    /**
     * 开启宝箱
     */
    @GET("v11/sign/boxopensave")
    Observable<OpenBoxBea> openBox();

    /**
     * 获取随机签列表
     */
    @GET("v11/sign/getrandsignlist")
    Observable<RandSignList> getRandomSignList();

    /**
     * 获取我的页面钱包版块信息
     */
    @GET("v11/packet/myselfpurse")
    Observable<MineWalletBean> getMyWallet();

    /**
     * 获取红包记录
     */
    @GET("v11/packet/myredboxlist")
    Observable<MinePacketBean> getRedPacketList();

    /**
     * 获取金币记录
     */
    @GET("v11/packet/mycoinslist")
    Observable<MineCoinsBean> getCoinsList(@Query("page_index") int pageIndex);

    /**
     * 获取小钱记录
     */
    @GET("v11/packet/myexchangemoneyflow")
    Observable<MineSmallMoneyBean> getSmallMoneyFlow(@Query("page_index") int pageIndex);

    /**
     * 金币提现
     */
    @FormUrlEncoded
    @POST("v11/packet/mygetcash")
    Observable<BaseBean> withdrawCash(@Field("paytype") int paytype, @Field("coins") float coins);

    /**
     * 获取随机现金列表
     */
    @GET("v11/packet/getrandcashlist")
    Observable<RandCashListBean> getRandomCashList();

    /**
     * 获取红包或金币
     */
    @GET("v11/packet/getpacket")
    Observable<PacketBean> getPacketByType(@Query("type") int type);

    /**
     * 更新红包记录
     */
    @GET("v11/packet/updatepacketrecord")
    Observable<ProduceRedPacketBean> updatePacketRecord(@Query("type") int packetType);

    /**
     * 按id获取红包或金币
     */
    @GET("v11/packet/getpacket")
    Observable<PacketBean> getPacket(@Query("type") int packetType, @Query("pid") int packetId);

    /**
     * 申请成为名人
     */
    @FormUrlEncoded
    @POST("v12/user/saveauth")
    Observable<BaseBean> submitAuth(@Field("videotype") int videotype, @Field("is_original") int isOriginal, @Field("mobile") String mobile,
                             @Field("qqcode") String qqCode, @Field("video_url") String videoUrl);

    /**
     * 提交设备在线时长
     */
    @GET("/device/deviceOlinePost")
    Observable<BaseBean> postDeviceOnline(@Query("timelen") long timeLen);

    /**
     * 获取话题详情
     */
    @GET("video/talkdetail")
    Observable<TopicTopInfo> getTopicDetail(@Query("talkid") int talkId);

    /**
     * 获取明星申请状态
     */
    @GET("v12/user/getnotable")
    Observable<ApplyforCelebrityModel> getCelebrityApplyStatus();

    /**
     * 升级
     */
    @GET("upgrade/index")
    Observable<Upgrade> getUpgrade();

    /**
     * 获取关注状态
     */
    @GET("focus/focusstatus")
    Observable<BaseBean> getFollowStatus(@Query("user_id") int userId);

    /**
     * 每日任务列表
     */
    @GET("v12/task/index")
    Observable<EveryDayTaskModle> getDailyTasks();

    /**
     * 每日任务完成后触发
     */
    @GET("v12/task/taskupdate")
    Observable<BaseBean> updateTask(@Query("tasktype") int taskType);

    /**
     * 领取每日任务奖励
     */
    @GET("v12/task/taskreceive")
    Observable<BaseBean> receiveTaskReward(@Query("id") int taskId);

    /**
     * 绑定账号
     */
    @FormUrlEncoded
    @POST("v11/user/accountbinding")
    Observable<BaseBean> bindAccount(@Field("account") String account, @Field("realname") String realname);

    /**
     * 获取验证码
     */
    @GET("captcha/validatecode")
    Observable<BaseBean> validateCaptcha(@Query("mobile") String phone, @Query("type") int verifyType);

    /**
     * 用户注册
     */
    @FormUrlEncoded
    @POST("v12/user/saveuser")
    Observable<BaseBean> registerUser(@Field("mobile") String mobile, @Field("verify_code") String verifyCode, @Field("pwd") String pwd);

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("user/bindmobile")
    Observable<BaseBean> bindMobile(@Field("mobile") String mobile, @Field("verify_code") String verifyCode);
}
