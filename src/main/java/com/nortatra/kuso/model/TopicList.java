/*
 * Response model holding a TalkInfo list plus inherited code and message.
 */
package com.nortatra.kuso.model;

import java.util.List;

public class TopicList extends BaseBean {
    public List<TalkInfo> result;
}
