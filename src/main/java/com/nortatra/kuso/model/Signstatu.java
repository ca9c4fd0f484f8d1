/*
 * Response model whose result is a list of entries with ku_coins, currentdays, status and signnum
 * ints, each with a plain getter and setter.
 */
package com.nortatra.kuso.model;

import java.util.List;

public class Signstatu extends BaseBean {

    /**
     * Stays null until setResult is called; getResult returns that same list reference.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private int ku_coins;
        private int currentdays;
        private int status;

        public int getKu_coins() {
            return ku_coins;
        }

        public void setKu_coins(int ku_coins) {
            this.ku_coins = ku_coins;
        }

        public int getCurrentdays() {
            return currentdays;
        }

        public void setCurrentdays(int currentdays) {
            this.currentdays = currentdays;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Declared after the accessors above but still a field of ResultBean; defaults to 0.
         */
        private int signnum;

        public int getSignnum() {
            return signnum;
        }

        public void setSignnum(int signnum) {
            this.signnum = signnum;
        }
    }
}
