/*
 * Callback pair: one receives a search keyword, the other an ImageView for hot-search refresh.
 */
package com.nortatra.kuso.model;

import android.widget.ImageView;

public interface OnSearchEventListener {
	public void onSearch(String keyword);

	public void onRefreshHotSearch(ImageView iv_refresh);
}
