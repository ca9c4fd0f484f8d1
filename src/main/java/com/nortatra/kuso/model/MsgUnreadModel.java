package com.nortatra.kuso.model;

/**
 * Envelope of news/getnewsunreadnums: the unread message count.
 */
public class MsgUnreadModel extends BaseBean {

    public ResultBean result;

    public static class ResultBean {

        private int unreadnums;

        public int getUnreadnums() {
            return unreadnums;
        }
    }
}
