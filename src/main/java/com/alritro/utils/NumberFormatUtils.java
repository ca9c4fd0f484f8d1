package com.alritro.utils;

import java.util.Locale;

public class NumberFormatUtils {

    /**
     * Counts below 10000 are shown as they are; larger ones in 万 with one decimal, so 12345 gives
     * "1.2万".
     */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(Locale.CHINA, "%.1f万", count / 10000f);
    }
}
