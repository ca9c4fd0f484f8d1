// Stand-in for TuSDK's org.lasque.tusdk.core.seles.sources.SelesVideoCameraInterface (TuSDK is not
// served): a camera whose preview can be started, paused, stopped and turned to the other lens.
package org.lasque.tusdk.core.seles.sources;

public interface SelesVideoCameraInterface {

    void startCameraCapture();

    void pauseCameraCapture();

    void stopCameraCapture();

    void rotateCamera();
}
