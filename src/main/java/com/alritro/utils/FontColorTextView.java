package com.alritro.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that can draw every occurrence of a key in its text in another colour (search hits).
 */
public class FontColorTextView extends TextView {

    public FontColorTextView(Context context) {
        super(context);
    }

    public FontColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows text with each occurrence of key coloured color. An empty key shows the text plain.
     */
    public void highlightText(String text, String key, int color) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            setText(text);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(key);
        while (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(key, start + key.length());
        }
        setText(spannable);
    }
}
