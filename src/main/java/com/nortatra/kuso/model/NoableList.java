/*
 * Response model holding a NoablrInfo list plus inherited code and message.
 */
package com.nortatra.kuso.model;

import java.util.List;

public class NoableList extends BaseBean {
    public List<NoablrInfo> result;
}
