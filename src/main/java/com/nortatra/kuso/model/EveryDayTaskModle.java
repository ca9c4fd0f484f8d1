package com.nortatra.kuso.model;

import java.util.List;

/**
 * Envelope of the daily task list; num is the progress; status 0 reward to claim, 1 claimed, 2 not done yet.
 */
public class EveryDayTaskModle extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int id;
        private int num;
        private int status;

        public int getId() {
            return id;
        }

        public int getNum() {
            return num;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
