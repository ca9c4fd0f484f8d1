/*
 * Small money records, each with an int type and status plus a reason, time and amount held as
 * text, all read through getters only.
 */
package com.nortatra.kuso.model;

import java.util.List;

/**
 * Envelope of the small money flow; amounts is text.
 */
public class MineSmallMoneyBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int type;
        private int status;
        private String statu_cause;
        private String create_at;
        /**
         * Kept as text, so summing amounts needs parsing, for example new BigDecimal("1.50"),
         * which throws on text that is not a number.
         */
        private String amounts;

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getStatu_cause() {
            return statu_cause;
        }

        public String getCreate_at() {
            return create_at;
        }

        public String getAmounts() {
            return amounts;
        }
    }
}
