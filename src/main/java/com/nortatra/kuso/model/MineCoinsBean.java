/*
 * Coin records as a list of entries whose type, create_at and k_coin are read through getters
 * only.
 */
package com.nortatra.kuso.model;

import java.util.List;

/**
 * Envelope of the coin record list.
 */
public class MineCoinsBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int type;
        /**
         * create_at is text here, not a number, so it is shown as sent and cannot be compared as
         * time without parsing.
         */
        private String create_at;
        private int k_coin;

        public int getType() {
            return type;
        }

        public String getCreate_at() {
            return create_at;
        }

        public int getK_coin() {
            return k_coin;
        }
    }
}
