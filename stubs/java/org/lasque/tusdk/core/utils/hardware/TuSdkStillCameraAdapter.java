// Stand-in for TuSDK's org.lasque.tusdk.core.utils.hardware.TuSdkStillCameraAdapter (TuSDK is not
// served): the states a camera's preview goes through.
package org.lasque.tusdk.core.utils.hardware;

public class TuSdkStillCameraAdapter {

    public enum CameraState {
        StateUnknow, StateStarting, StateStarted, StatePaused
    }
}
