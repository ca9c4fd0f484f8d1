package com.nortatra.kuso.model;

import java.util.List;

/**
 * Envelope of the reasons a video can be reported for; a tapped reason is posted as its ResultBean.
 */
public class VideoHide extends BaseBean {

    public List<ResultBean> result;

    public static class ResultBean {

        private int id;
        private String name;

        public ResultBean(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
