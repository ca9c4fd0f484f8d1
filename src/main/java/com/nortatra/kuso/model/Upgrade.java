/*
 * Holds the newest release under result: version_code, force_upgrade, a text and a url.
 * MainPresenter.checkUpgrade copies version_code into AppState.latestVersionCode before it hands
 * the object on.
 */
package com.nortatra.kuso.model;

/**
 * Envelope of upgrade/index: the newest version and where to get it.
 */
public class Upgrade extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private int version_code;
        private int force_upgrade;
        private String text;
        private String url;

        public int getVersion_code() {
            return version_code;
        }

        public int getForce_upgrade() {
            return force_upgrade;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }
    }
}
