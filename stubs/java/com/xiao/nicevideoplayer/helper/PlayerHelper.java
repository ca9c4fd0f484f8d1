// Stands in for a helper of the NiceVideoPlayer fork (com.xiao.nicevideoplayer.helper; not served
// here). The app only creates one and never calls it.
package com.xiao.nicevideoplayer.helper;

public class PlayerHelper {
}
