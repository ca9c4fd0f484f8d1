package com.nortatra.kuso.utils.immersion;

/**
 * Told by ThemeUtils when the soft keyboard opens or closes over the window.
 */
public interface ImmersionListener {

    /**
     * @param keyboardShown  whether the keyboard is now shown
     * @param keyboardHeight the height it covers, in pixels (0 when hidden)
     */
    void onChange(boolean keyboardShown, int keyboardHeight);
}
