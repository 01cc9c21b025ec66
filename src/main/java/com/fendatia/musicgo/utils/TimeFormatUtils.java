/*
 * Formats a duration in milliseconds as m:ss under an hour and h:mm:ss from an hour up, dropping
 * leftover milliseconds; it expects a non-negative duration. For example 65,000 ms gives 1:05 and
 * 3,725,000 ms gives 1:02:05.
 */
package com.fendatia.musicgo.utils;

public class TimeFormatUtils {

    public static String formatDuration(final String defaultStr, final long duration) {

        // 开始字符串
        String startH;
        String startM;
        String startS;

        String ss = null;

        // Integer division truncates, so 59,999 ms counts as 59 seconds.
        final long seconds = duration / 1000;
        final long minutes = seconds / 60;
        if (minutes < 60) {

            final long second = seconds % 60;
            startM = String.valueOf(minutes);
            startS = second < 10 ? ("0" + second) : String.valueOf(second);
            ss = String.format("%01d:%02d", Long.parseLong(startM), Long.parseLong(startS));

        } else {
            final long hour = minutes / 60;
            final long minute = minutes % 60;
            final long second = seconds % 60;
            startH = String.valueOf(hour);
            startM = minute < 10 ? ("0" + minute) : String.valueOf(minute);
            startS = second < 10 ? ("0" + second) : String.valueOf(second);
            ss = String.format("%d:%02d:%02d", Long.parseLong(startH), Long.parseLong(startM),
                    Long.parseLong(startS));
        }

        return ss;
    }
}
