/*
 * Serializable topic header with an id defaulting to -1, a slide image and an intro.
 */
package com.nortatra.kuso.model;

import java.io.Serializable;

public class TopicHeadInfo implements Serializable {


    public Integer id = -1;
    public String slide_img;
    public String intro;

}
