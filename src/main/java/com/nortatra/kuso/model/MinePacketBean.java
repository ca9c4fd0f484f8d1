/*
 * Red packet entries. Only type, status and k_coin have setters, so an entry can be changed in
 * place while its id stays as loaded.
 */
package com.nortatra.kuso.model;

import java.util.List;

/**
 * Envelope of the red packet list.
 */
public class MinePacketBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * id has no setter, so it keeps naming the same packet after the other fields change.
         */
        private int id;
        private int type;
        private int status;
        private int k_coin;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getK_coin() {
            return k_coin;
        }

        /**
         * k_coin is an int, so an amount is a whole number of coins.
         */
        public void setK_coin(int k_coin) {
            this.k_coin = k_coin;
        }
    }
}
