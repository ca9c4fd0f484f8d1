// Stands in for TwinklingRefreshLayout's footer view interface (com.lcodecore:tkrefreshlayout,
// not served here); written from the app's callers.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * A view that TwinklingRefreshLayout shows below its list while a load-more runs.
 */
public interface IBottomView {

    View getView();

    /**
     * Called when the load-more starts. Heights are in pixels.
     */
    void startAnim(float maxBottomHeight, float bottomHeight);

    /**
     * Called when the load-more ends.
     */
    void reset();
}
