/*
 * Response model holding a list of HotSearchBean rows with code and message.
 */
package com.nortatra.kuso.model;

import com.nortatra.kuso.table.HotSearchBean;

import java.util.List;

public class HotSearchList extends BaseBean {
    public List<HotSearchBean> result;
}
