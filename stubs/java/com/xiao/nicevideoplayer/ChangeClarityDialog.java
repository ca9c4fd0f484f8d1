// Stands in for NiceVideoPlayer's ChangeClarityDialog (com.xiao.nicevideoplayer, a fork of the
// public NiceVieoPlayer; not served here). The app only implements its listener.
package com.xiao.nicevideoplayer;

public class ChangeClarityDialog {

    public interface OnClarityChangedListener {

        /**
         * The clarity choice was closed without a change.
         */
        void onClarityNotChanged();
    }
}
