/*
 * Holds the sign-in notices under result, beside the inherited code and message. Each notice gives
 * a type, a k_coin amount and a nickname.
 */
package com.nortatra.kuso.model;

import java.util.List;

/**
 * Envelope of the random sign-in notices.
 */
public class RandSignList extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int type;
        private int k_coin;
        private String nickname;

        public int getType() {
            return type;
        }

        public int getK_coin() {
            return k_coin;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
