/*
 * Response model whose result is a list of sign entries, each with current days, coins, status, a
 * count and an intro text.
 */
package com.nortatra.kuso.model;

import java.util.List;

public class SignList extends BaseBean {

    /**
     * Null until setResult is called; the getter hands back that same list.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private int currentdays;
        private int kucoins;
        private int status;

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
         * These fields sit after the methods but belong to ResultBean like the ones above; they
         * read 0 and null until set.
         */
        private int signnum;
        private String intro;

        public int getKucoins() {
            return kucoins;
        }

        public void setKucoins(int kucoins) {
            this.kucoins = kucoins;
        }

        public int getSignnum() {
            return signnum;
        }

        public void setSignnum(int signnum) {
            this.signnum = signnum;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }
    }
}
