/*
 * Response model holding a MyfansInfo list plus inherited code and message.
 */
package com.nortatra.kuso.model;

import java.util.List;

public class MyfansListBean extends BaseBean {
	public List<MyfansInfo> result;
}
