// Stand-in for TuSDK's org.lasque.tusdk.core.encoder.video.TuSDKVideoEncoderSetting (TuSDK is not
// served): the size and quality a recording camera is told to encode at.
package org.lasque.tusdk.core.encoder.video;

import org.lasque.tusdk.core.struct.TuSdkSize;

public class TuSDKVideoEncoderSetting {

    public enum VideoQuality {
        RECORD_MEDIUM1
    }

    /** 0 x 0 takes the preview's size. */
    public TuSdkSize videoSize = TuSdkSize.create(0, 0);
    public VideoQuality videoQuality = VideoQuality.RECORD_MEDIUM1;

    public static TuSDKVideoEncoderSetting getDefaultRecordSetting() {
        return new TuSDKVideoEncoderSetting();
    }
}
