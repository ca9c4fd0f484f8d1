// Stand-in for TuSDK's org.lasque.tusdk.core.utils.RectHelper (TuSDK is not served): fitting a
// size's aspect ratio into a rectangle.
package org.lasque.tusdk.core.utils;

import android.graphics.Rect;

import org.lasque.tusdk.core.struct.TuSdkSize;

public class RectHelper {

    /** The largest rectangle of the size's aspect ratio inside the bounds, centred in them. */
    public static Rect makeRectWithAspectRatioInsideRect(TuSdkSize size, Rect bounds) {
        float scale = Math.min(bounds.width() / (float) size.width, bounds.height() / (float) size.height);
        int width = Math.round(size.width * scale);
        int height = Math.round(size.height * scale);
        int left = bounds.left + (bounds.width() - width) / 2;
        int top = bounds.top + (bounds.height() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }
}
