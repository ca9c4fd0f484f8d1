/*
 * Serializable record of one download: video id, title, user name, video and cover URLs and
 * length, plus a priority.
 */
package com.nortatra.kuso.model;

import java.io.Serializable;
import java.util.Random;

public class DowloadModel implements Serializable {

	private static final long serialVersionUID = 2072893447591548402L;

	public int priority;

	public int videoId;

	public String title;

	public String userName;

	public String url;

	public String covelUrl;

	public String videoLength;

	public DowloadModel(int videoId, String title, String userName,
			String url, String covelUrl, String videoLength) {
		this.videoId=videoId;
		this.title = title;
		this.userName = userName;
		this.url = url;
		this.covelUrl = covelUrl;
		// Priority is not passed in: each instance draws its own random value from 0 to 99.
		this.priority = new Random().nextInt(100);
		this.videoLength = videoLength;
	}

}
