package com.nortatra.kuso.model;

/**
 * Envelope of the avatar upload: the new avatar URL.
 */
public class UpLoadUserImgModel extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }
}
