// Stands in for TwinklingRefreshLayout's header view interface (com.lcodecore:tkrefreshlayout,
// not served here); written from the app's callers.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * A view that TwinklingRefreshLayout shows above its list while a refresh runs.
 */
public interface IHeaderView {

    View getView();

    /**
     * Called when the refresh starts. Heights are in pixels.
     */
    void startAnim(float maxHeadHeight, float headHeight);

    /**
     * Called when the refresh ends.
     */
    void reset();
}
