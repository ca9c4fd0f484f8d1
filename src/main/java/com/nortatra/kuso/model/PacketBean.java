package com.nortatra.kuso.model;

/**
 * Answer of v11/packet/getpacket: the coins the opened packet gave.
 */
public class PacketBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private int k_coin;

        public int getK_coin() {
            return k_coin;
        }
    }
}
