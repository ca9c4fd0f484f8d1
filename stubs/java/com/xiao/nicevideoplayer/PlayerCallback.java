// Stands in for a callback type of the NiceVideoPlayer fork (com.xiao.nicevideoplayer; not served
// here). The app only declares a field of this type.
package com.xiao.nicevideoplayer;

public interface PlayerCallback {
}
