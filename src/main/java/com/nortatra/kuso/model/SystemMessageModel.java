/*
 * Response model holding a SystemMessageInfo list plus inherited code and message.
 */
package com.nortatra.kuso.model;

import java.util.List;

public class SystemMessageModel extends BaseBean {
    public List<SystemMessageInfo> result;
}
