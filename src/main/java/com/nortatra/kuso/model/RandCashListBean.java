/*
 * Holds the cash-out notices under result, each carrying only an intro text, beside the inherited
 * code and message.
 */
package com.nortatra.kuso.model;

import java.util.List;

/**
 * Envelope of the random cash-out notices.
 */
public class RandCashListBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String intro;

        public String getIntro() {
            return intro;
        }
    }
}
