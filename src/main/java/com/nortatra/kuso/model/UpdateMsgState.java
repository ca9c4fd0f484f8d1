package com.nortatra.kuso.model;

/**
 * Envelope of news/updatestatus: the unread count left after marking one read.
 */
public class UpdateMsgState extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private int unreadnums;

        public int getUnreadnums() {
            return unreadnums;
        }
    }
}
