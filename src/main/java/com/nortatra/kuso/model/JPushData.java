/*
 * Holds one static list of string-keyed maps, shared by every caller in the process.
 */
package com.nortatra.kuso.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JPushData {

	public static List<Map<String, Object>> data = new ArrayList<>();
}
