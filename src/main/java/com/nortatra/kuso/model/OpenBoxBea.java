package com.nortatra.kuso.model;

import java.util.List;

/**
 * Envelope of an opened treasure box: the coins it gave.
 */
public class OpenBoxBea extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int kucoins;

        public int getKucoins() {
            return kucoins;
        }
    }
}
