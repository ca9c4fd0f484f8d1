/*
 * Response model holding a FocusPersonInfo list with the inherited code and message.
 */
package com.nortatra.kuso.model;

import java.util.List;

public class FocusList extends BaseBean {
    public List<FocusPersonInfo> result;
}
