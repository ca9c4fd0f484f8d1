package com.alritro.utils;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Day header text: "今天", "昨天", or the day written with the date part of pattern (the part
     * before the first space), so "yyyy-MM-dd HH:mm:ss" gives e.g. "2018-05-03". Videos of one day
     * therefore get the same text.
     */
    public static String formatRelativeDay(Date date, String pattern) {
        SimpleDateFormat dayFormat = new SimpleDateFormat(pattern.split(" ")[0], Locale.CHINA);
        String day = dayFormat.format(date);
        if (day.equals(dayFormat.format(new Date()))) {
            return "今天";
        }
        if (day.equals(dayFormat.format(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000L)))) {
            return "昨天";
        }
        return day;
    }

    /**
     * 当前时间，如 "2018-05-03 14:20"
     */
    public static String formatNow() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * Time of a comment relative to now: "刚刚", "n秒前", "n分钟前", "今天HH:mm", "昨天HH:mm", otherwise
     * the date.
     */
    public static String formatReplyTime(long millis) {
        return TimeUtils.getFriendlyTimeSpanByNow(millis);
    }
}
