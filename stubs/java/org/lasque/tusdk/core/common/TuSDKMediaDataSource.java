// Stand-in for TuSDK's org.lasque.tusdk.core.common.TuSDKMediaDataSource (TuSDK is not served): the
// media file a frame extractor reads.
package org.lasque.tusdk.core.common;

public class TuSDKMediaDataSource {

    private final String path;

    private TuSDKMediaDataSource(String path) {
        this.path = path;
    }

    public static TuSDKMediaDataSource create(String path) {
        return new TuSDKMediaDataSource(path);
    }

    public String getPath() {
        return path;
    }
}
