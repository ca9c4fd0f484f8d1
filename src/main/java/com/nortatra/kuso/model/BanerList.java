/*
 * Response model pairing the inherited code and message with a BannerInfo list.
 */
package com.nortatra.kuso.model;

import java.util.List;

public class BanerList extends BaseBean {
    public List<BannerInfo> result;
}
