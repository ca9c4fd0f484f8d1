// Stand-in for TuSDK's org.lasque.tusdk.core.video.TuSDKVideoCaptureSetting (TuSDK is not served):
// which lens a video camera opens with, its frame rate and its codec.
package org.lasque.tusdk.core.video;

import org.lasque.tusdk.core.utils.hardware.CameraConfigs;

public class TuSDKVideoCaptureSetting {

    public enum AVCodecType {
        HW_CODEC
    }

    public CameraConfigs.CameraFacing facing = CameraConfigs.CameraFacing.Front;
    /** 0 leaves the camera's own rate. */
    public int fps;
    public AVCodecType videoAVCodecType = AVCodecType.HW_CODEC;
}
