/*
 * Response model whose result is a list of wallet entries, each holding counts and amounts, on top
 * of the inherited code and message.
 */
package com.nortatra.kuso.model;

import java.util.List;

public class MineWalletBean extends BaseBean {

    /**
     * Null until setResult is called; getResult returns the list itself, so changes made through
     * it affect this bean.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be created without a MineWalletBean instance.
     */
    public static class ResultBean {

        private int packetnum;
        private int kcoins;
        /**
         * amounts, qrcode and totalamounts are strings, while packetnum, kcoins, redpacketnum and
         * status are ints. No conversion or check happens here, so any sum needs the strings
         * parsed first.
         */
        private String amounts;
        private String qrcode;
        private String totalamounts;
        private int redpacketnum;
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getPacketnum() {
            return packetnum;
        }

        public void setPacketnum(int packetnum) {
            this.packetnum = packetnum;
        }

        public int getKcoins() {
            return kcoins;
        }

        public void setKcoins(int kcoins) {
            this.kcoins = kcoins;
        }

        public String getAmounts() {
            return amounts;
        }

        public void setAmounts(String amounts) {
            this.amounts = amounts;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public int getRedpacketnum() {
            return redpacketnum;
        }

        public void setRedpacketnum(int redpacketnum) {
            this.redpacketnum = redpacketnum;
        }

        public String getTotalamounts() {
            return totalamounts;
        }

        public void setTotalamounts(String totalamounts) {
            this.totalamounts = totalamounts;
        }
    }
}
