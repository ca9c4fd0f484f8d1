/*
 * A vertical wheel picker that draws a list of strings centred on the selected entry, with
 * neighbours shrinking and fading by their distance from the centre. Dragging moves scrollOffset;
 * each time it passes half an item spacing the selection shifts one item and the offset is pulled
 * back. On release, a Timer task posts a message every 10 ms to scrollHandler, which steps the
 * offset toward zero and then reports the centred string to the OnSelectListener. In loop mode the
 * list itself is rotated so the selection stays near the middle; otherwise only selectedIndex
 * moves.
 */
package com.nortatra.kuso.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nortatra.kuso.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DatePickerView extends View {
    /**
     * setData stores the caller's list directly, so rotations in loop mode reorder that same list.
     */
    private List<String> items;
    private Paint centerPaint, sidePaint; //中间的画笔 两边的画笔
    private int viewWidth, viewHeight; //设置view的宽度和高度  用于控件的测量
    public int selectedIndex; //被选中条目的索引
    private float lastTouchY; //滑动开始之前纵坐标
    private OnSelectListener selectListener; //滑动停止时被选中的对象
    private Timer timer; //用来处理定时
    private ScrollTask scrollTask; //滚动处理

    private boolean loop = true; //默认可循环

    private float maxTextSize = 80, minTextSize = 40; //最大最小文字尺寸
    private float maxAlpha = 255, minAlpha = 120; //最大最小文字透明度

    private Context context;

    /**
     * Pixel shift of the centre item from the view's middle; positive means drawn lower. Touch
     * moves change it, and scrollHandler brings it back to zero.
     */
    private float scrollOffset = 0; //中间被选中条目距离中间的偏移距离

    private boolean measured = false; //测量尺寸是否完成

    private boolean scrollEnabled = true; //手动控制是否滚动

    /**
     * Built on the thread that creates the view, so Timer ticks reach this code on that thread,
     * where changing fields and invalidating are done.
     */
    private Handler scrollHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Within 10 px of centre the offset snaps to zero; the task is cancelled, and the
            // listener fires only if a task was still running.
            if (Math.abs(scrollOffset) < 10) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelection();
                }
            } else {
                // Moves 10 px toward zero per tick, keeping the sign: an offset of 35 goes 25, 15,
                // 5, then snaps to 0.
                scrollOffset -= scrollOffset / Math.abs(scrollOffset) * 10;
            }
            invalidate();
        }
    };

    public interface OnSelectListener {
        void onSelect(String str);
    }

    //滚动处理 当松开鼠标后 条目最终选中某个对象时 才使用
    class ScrollTask extends TimerTask {
        Handler handler;

        public ScrollTask(Handler handler) {
            super();
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
    }

    //用于控制滑动结束之后选中的逻辑
    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    //用于在选中某项之后通知其他控件该页面选中该条目
    private void notifySelection() {
        if (selectListener != null)
            selectListener.onSelect(items.get(selectedIndex)); //通知

    }

    public void setData(List<String> items) {
        this.items = items;
        // Initial selection is a quarter of the way in: 12 items give index 3.
        selectedIndex = items.size() / 4;
        invalidate();
    }

    //设置当前被选中下标
    public void setSelected(int index) {
        selectedIndex = index;
        if (this.loop) {
            // In loop mode the list is rotated until the chosen item sits at size/2. With 10 items
            // and index 7, distance is -2: two forward rotations drop the first two items to the
            // end, and selectedIndex becomes 5, still pointing at the same string.
            int distance = items.size() / 2 - selectedIndex;
            if (distance < 0) {
                for (int i = 0; i < -distance; i++) {
                    rotateForward();
                    selectedIndex--;
                }
            } else if (distance > 0) {
                for (int i = 0; i < distance; i++) {
                    rotateBackward();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    //根据数据设置当前被选中的条目
    public void setSelected(String selectedItem) {
        // Only the first equal entry is selected; with no match nothing changes.
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i).equals(selectedItem)) {
                setSelected(i);
                break;
            }
        }
    }

    /**
     * Moves the first item to the end; does nothing when looping is off.
     */
    private void rotateForward() {
        if (loop) {
            String first = items.get(0);
            items.remove(0);
            items.add(first);
        }
    }

    /**
     * Moves the last item to the front; does nothing when looping is off.
     */
    private void rotateBackward() {
        if (loop) {
            String last = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, last);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // Text sizes follow the measured height: 700 px gives a maximum of 100 and a minimum of
        // about 45.5, so items are spaced 2.8 × 45.5 ≈ 127 px apart.
        maxTextSize = viewHeight / 7.0f;
        minTextSize = maxTextSize / 2.2f;
        measured = true;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initialize already made a timer, so this branch only runs after a detach has cancelled
        // and cleared it.
        if (timer == null) {
            timer = new Timer();
            // A settle cut off by the last detach starts again.
            if (scrollTask != null) {
                scrollTask = new ScrollTask(scrollHandler);
                timer.schedule(scrollTask, 0, 10);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    //初始化一些数据 timer用来对点击之后做处理 items存放对象
    private void initialize() {
        timer = new Timer();
        items = new ArrayList<String>();
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //中间文字画笔
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setTextAlign(Paint.Align.CENTER); //文字的起始位置
        centerPaint.setColor(Color.BLACK);

        sidePaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 两边的画笔
        sidePaint.setStyle(Paint.Style.FILL);
        sidePaint.setTextAlign(Paint.Align.CENTER);
        sidePaint.setColor(ContextCompat.getColor(context, R.color.bottom_tab_text));
    }


    //绘制文本区域
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until onMeasure has set the sizes.
        if (measured == true) {
            drawCenterItem(canvas);
        }
    }

    //绘制中间的条目
    private void drawCenterItem(Canvas canvas) {
        // The scale is 1 at the centre and falls to 0 at a quarter of the view height away; size
        // and alpha are interpolated between their minimum and maximum by it.
        float scale = computeScale(viewHeight / 4.0f, scrollOffset);
        //设置中间文字的大小为放大后的文本大小
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        centerPaint.setTextSize(size);
        // 设置中间文字的透明度
        centerPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        // x轴中心
        float x = (float) (viewWidth / 2.0);
        //baseline
        float y = (float) (viewHeight / 2.0 + scrollOffset);
        Paint.FontMetricsInt fmi = centerPaint.getFontMetricsInt();
        // Shifting by the midpoint of the font's top and bottom centres the glyphs vertically on y
        // instead of sitting them on it.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0)); //矫正值
        canvas.drawText(items.get(selectedIndex), x, baseline, centerPaint);

        //绘制上方的条目
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawSideItem(canvas, i, -1);
        }
        //绘制下方的条目
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawSideItem(canvas, i, 1);
        }
    }

    //绘制两边的条目
    private void drawSideItem(Canvas canvas, int i, int flag) {
        //baseline
        float d = 2.8f * minTextSize * i + flag * scrollOffset;
        float scale = computeScale(viewHeight / 4.0f, d);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        sidePaint.setTextSize(size);
        //两边文字的透明度
        sidePaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        //x轴坐标
        float x = (float) (viewWidth / 2.0);
        //向下的位置
        float y = (float) (d * flag + viewHeight / 2.0);
        Paint.FontMetricsInt fmi = sidePaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0)); //矫正值
        canvas.drawText(items.get(selectedIndex + flag * i), x, baseline, sidePaint);
    }

    /**
     * 计算缩放比例
     */
    private float computeScale(float height, float offset) {
        // Quadratic falloff clamped at zero, so scale is in [0, 1] whatever the offset.
        float scale = (float) (1 - Math.pow(offset / height, 2));
        scale = scale < 0 ? 0 : scale;
        return scale;
    }

    //滚动方法
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // The change since the last event is added, so the text follows the finger
                // directly.
                float deltaY = event.getY() - lastTouchY;
                scrollOffset += deltaY;
                // Half an item spacing is the point where the next item is nearer the centre than
                // the current one.
                if (scrollOffset > (2.8f * minTextSize / 2.0f)) {
                    // Without looping, dragging past the first item does not change the selection,
                    // though the drag offset still grows.
                    if (loop == false && selectedIndex == 0) {
                        lastTouchY = event.getY();
                        invalidate();
                        break;
                    }
                    if (loop == false) {
                        selectedIndex--;
                    }
                    // In loop mode the index stays and the list rotates; without looping rotation
                    // does nothing and the index has already changed.
                    rotateBackward();
                    // Removing one spacing keeps the text from jumping: with spacing 127, an
                    // offset of 64 becomes -63.
                    scrollOffset = scrollOffset - 2.8f * minTextSize;
                } else if (scrollOffset < (-2.8f * minTextSize / 2.0f)) {
                    if (loop == false && selectedIndex == items.size() - 1) {
                        lastTouchY = event.getY();
                        invalidate();
                        break;
                    }
                    if (loop == false) {
                        selectedIndex++;
                    }
                    rotateForward();
                    scrollOffset = scrollOffset + 2.8f * minTextSize;
                }
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Only a release starts the snap back; a cancelled gesture leaves the offset where
                // it is.
                startSettling();
                break;
        }
        return true;
    }

    /**
     * Cancelling a running settle lets a new drag take over from the current offset, and no
     * selection is reported for it.
     */
    private void handleTouchDown(MotionEvent event) {
        //停止之前的滚动
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    //当松开鼠标后 条目最终选中某个对象
    private void startSettling() {
        // An offset that is already practically zero is cleared without starting a settle or
        // notifying the listener.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
        } else {
            if (scrollTask != null) {
                scrollTask.cancel();
                scrollTask = null;
            }
            scrollTask = new ScrollTask(scrollHandler);
            // Starts at once and repeats every 10 ms until scrollHandler cancels the task.
            timer.schedule(scrollTask, 0, 10);
        }
    }

    public void setCanScroll(boolean scroll) {
        scrollEnabled = scroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While scrolling is off, returning false leaves every touch to the parent and
        // onTouchEvent is not reached.
        if (scrollEnabled)
            return super.dispatchTouchEvent(ev);
        else
            return false;
    }

    /**
     * Affects later setSelected calls and drags; the current order of the list is not changed.
     */
    public void setIsLoop(boolean isLoop) {
        this.loop = isLoop;
    }

}
