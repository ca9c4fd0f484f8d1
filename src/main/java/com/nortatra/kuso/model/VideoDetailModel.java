/*
 * Response model whose result is one VideoBean, read and written through getResult and setResult;
 * it is null until set.
 */
package com.nortatra.kuso.model;

import java.io.Serializable;

public class VideoDetailModel extends BaseBean implements Serializable {
    private VideoBean result;

    public VideoBean getResult() {
        return result;
    }

    public void setResult(VideoBean result) {
        this.result = result;
    }
}
