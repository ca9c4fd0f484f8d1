/*
 * Holds the followed feed as a list of entries. Each entry pairs a list of UserinfoBean with a
 * list of VideoBean. The two lists are separate, so nothing here links a video to its user.
 */
package com.nortatra.kuso.model;

import java.util.List;

/**
 * Envelope of video/myfocusvideolist: each entry holds the followed users and their videos.
 */
public class FollowVideo extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private List<UserinfoBean> userinfo;
        private List<VideoBean> video;

        public List<UserinfoBean> getUserinfo() {
            return userinfo;
        }

        public List<VideoBean> getVideo() {
            return video;
        }

        public static class UserinfoBean {

            private String avatar;
            /**
             * user_id is an int here, unlike the String user_id of NoablrInfo, so matching the two
             * needs a conversion.
             */
            private int user_id;

            public String getAvatar() {
                return avatar;
            }

            public int getUser_id() {
                return user_id;
            }
        }
    }
}
