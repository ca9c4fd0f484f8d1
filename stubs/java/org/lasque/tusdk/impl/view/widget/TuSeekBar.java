// Stand-in for TuSDK's org.lasque.tusdk.impl.view.widget.TuSeekBar (TuSDK is not served): a bar with
// a drag view; touching it sets the progress (0 to 1) where the touch is and tells the delegate.
package org.lasque.tusdk.impl.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class TuSeekBar extends FrameLayout {

    public interface TuSeekBarDelegate {
        void onTuSeekBarChanged(TuSeekBar seekBar, float progress);
    }

    private View dragView;
    private float progress;
    private TuSeekBarDelegate delegate;

    public TuSeekBar(Context context) {
        super(context);
        init(context);
    }

    public TuSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TuSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        dragView = new View(context);
        addView(dragView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    public View getDragView() {
        return dragView;
    }

    public void setDelegate(TuSeekBarDelegate delegate) {
        this.delegate = delegate;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        placeDragView();
    }

    private void placeDragView() {
        dragView.setTranslationX(progress * (getWidth() - dragView.getWidth()));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeDragView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0) return false;
        setProgress(event.getX() / getWidth());
        if (delegate != null) delegate.onTuSeekBarChanged(this, progress);
        return true;
    }
}
