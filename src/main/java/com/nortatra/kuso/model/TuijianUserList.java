/*
 * Response model holding a TuijianUserInfo list plus inherited code and message.
 */
package com.nortatra.kuso.model;

import java.util.List;

public class TuijianUserList extends BaseBean {

    public List<TuijianUserInfo> result;

}
