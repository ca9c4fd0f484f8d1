// Stand-in for TuSDK's org.lasque.tusdk.core.video.TuSDKVideoResult (TuSDK is not served): what a
// finished recording hands back, the file it was saved to.
package org.lasque.tusdk.core.video;

import java.io.File;

public class TuSDKVideoResult {

    public File videoPath;
}
