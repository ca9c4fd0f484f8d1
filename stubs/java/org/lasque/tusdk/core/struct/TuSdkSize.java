// Stand-in for TuSDK's org.lasque.tusdk.core.struct.TuSdkSize (TuSDK is not served): a width and a
// height in pixels.
package org.lasque.tusdk.core.struct;

public class TuSdkSize {

    public int width;
    public int height;

    public TuSdkSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static TuSdkSize create(int width, int height) {
        return new TuSdkSize(width, height);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
