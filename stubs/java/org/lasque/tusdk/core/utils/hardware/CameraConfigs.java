// Stand-in for TuSDK's org.lasque.tusdk.core.utils.hardware.CameraConfigs (TuSDK is not served): the
// camera settings the recording screen chooses from.
package org.lasque.tusdk.core.utils.hardware;

public class CameraConfigs {

    public enum CameraFacing {
        Front, Back
    }

    public enum CameraAntibanding {
        Auto
    }

    public enum CameraFlash {
        Off, Torch
    }
}
