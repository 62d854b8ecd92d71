package com.selvelin.cloud.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text formatting helpers, grouped by kind in nested classes.
 */
public class FormatUtils {

    private FormatUtils() {
    }

    /**
     * Date and time text.
     */
    public static class DateFormatUtils {

        private static final long MINUTE = 60 * 1000L;
        private static final long HOUR = 60 * MINUTE;
        private static final long DAY = 24 * HOUR;

        private DateFormatUtils() {
        }

        /**
         * date in the given SimpleDateFormat pattern, e.g. "yyyy-MM-dd HH:mm" gives
         * "2024-05-01 09:30".
         */
        public static String getString(Date date, String pattern) {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
        }

        /**
         * How long ago timeMillis was, as shown in the message list: under a minute (or in the
         * future) "刚刚", under an hour "N分钟前", under a day "N小时前", under a week "N天前",
         * else the date "yyyy-MM-dd".
         */
        public static String getStandardDate(long timeMillis) {
            long diff = System.currentTimeMillis() - timeMillis;
            if (diff < MINUTE) {
                return "刚刚";
            }
            if (diff < HOUR) {
                return (diff / MINUTE) + "分钟前";
            }
            if (diff < DAY) {
                return (diff / HOUR) + "小时前";
            }
            if (diff < 7 * DAY) {
                return (diff / DAY) + "天前";
            }
            return getString(new Date(timeMillis), "yyyy-MM-dd");
        }
    }
}
