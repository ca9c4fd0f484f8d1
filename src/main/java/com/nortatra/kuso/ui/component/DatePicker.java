package com.nortatra.kuso.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortatra.kuso.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom dialog with wheels for year, month and day, and for hour and minute when showTime(true).
 * The choice is kept between the start and end given to the constructor and returned as
 * "yyyy-MM-dd HH:mm", the format the bounds are given in.
 */
public class DatePicker {

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    // year, month, day, hour, minute
    private static final int[] MIN = {0, 1, 1, 0, 0};
    private static final int[] MAX = {0, 12, 31, 23, 59};

    private Context context;
    private Dialog dialog;
    private DateSelectListener listener;
    private DatePickerView[] wheels = new DatePickerView[5];
    private int[] startValues;
    private int[] endValues;
    private int[] values = new int[5];

    public interface DateSelectListener {
        void onDateSelected(String time);
    }

    public DatePicker(Context context, DateSelectListener listener, String startTime, String endTime) {
        this.context = context;
        this.listener = listener;
        startValues = parse(startTime);
        endValues = parse(endTime);
        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(context, R.style.time_dialog);
        dialog.setCanceledOnTouchOutside(true);
        // A window feature has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = createButton("取消", "#666666");
        TextView select = createButton("确定", "#FD5858");
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (48 * density)));
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(select, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (48 * density)));
        root.addView(bar);

        LinearLayout wheelRow = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            final int index = i;
            wheels[i] = new DatePickerView(context, null);
            wheels[i].setOnSelectListener(new DatePickerView.OnSelectListener() {
                @Override
                public void onSelect(String text) {
                    values[index] = Integer.parseInt(text);
                    // The wheels after this one get the range that fits the new value.
                    refresh(index + 1);
                }
            });
            wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        root.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (200 * density)));
        dialog.setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDateSelected(String.format(Locale.CHINA, "%d-%02d-%02d %02d:%02d",
                        values[0], values[1], values[2], values[3], values[4]));
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView createButton(String text, String color) {
        TextView button = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, 0, padding, 0);
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        button.setTextColor(Color.parseColor(color));
        return button;
    }

    /**
     * Shows or hides the hour and minute wheels.
     */
    public void showTime(boolean show) {
        wheels[3].setVisibility(show ? View.VISIBLE : View.GONE);
        wheels[4].setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Whether each wheel wraps around from its last value to its first.
     */
    public void setScrollLoop(boolean loop) {
        for (DatePickerView wheel : wheels) {
            wheel.setIsLoop(loop);
        }
    }

    /**
     * Opens the dialog on the given time ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd"). A time that does
     * not parse opens on the end of the range; one outside the range opens on its nearest bound.
     */
    public void show(String time) {
        int[] selected = parse(time.contains(" ") ? time : time + " 00:00");
        values = selected != null ? selected : endValues.clone();
        refresh(0);
        dialog.show();
    }

    /**
     * Refills the wheels from index from on. A wheel spans its full range unless all wheels
     * before it sit on the start (or end) values; then the range begins (or ends) at that bound.
     * Each value is moved into its wheel's range.
     */
    private void refresh(int from) {
        for (int i = from; i < wheels.length; i++) {
            int lo = MIN[i];
            int hi = i == 2 ? daysInMonth(values[0], values[1]) : MAX[i];
            if (sameBefore(startValues, i)) {
                lo = startValues[i];
            }
            if (sameBefore(endValues, i)) {
                hi = endValues[i];
            }
            values[i] = Math.max(lo, Math.min(values[i], hi));
            List<String> items = new ArrayList<String>();
            for (int v = lo; v <= hi; v++) {
                items.add(i == 0 ? String.valueOf(v) : String.format(Locale.CHINA, "%02d", v));
            }
            wheels[i].setData(items);
            wheels[i].setSelected(values[i] - lo);
            wheels[i].setCanScroll(items.size() > 1);
        }
    }

    private boolean sameBefore(int[] bound, int index) {
        for (int i = 0; i < index; i++) {
            if (values[i] != bound[i]) {
                return false;
            }
        }
        return true;
    }

    private int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int[] parse(String time) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time));
            return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE)};
        } catch (ParseException e) {
            return null;
        }
    }
}
