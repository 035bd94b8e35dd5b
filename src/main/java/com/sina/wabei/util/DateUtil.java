/*
 * Time helpers in milliseconds, using the default time zone and locale: pattern and HH:MM:SS
 * formatting, a Chinese relative-age label, same-day checks, the starts of today, tomorrow and a
 * week, and normalizing second or microsecond timestamps to milliseconds. Each method builds its
 * own Calendar or SimpleDateFormat, so nothing is shared between calls.
 */
package com.sina.wabei.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static String formatDate(String format, long timestamp) {
        // format accepts the long as a millisecond Number.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(timestamp);
    }

    public static String formatDuration(long duration) {
        String result;
        // Example: 3725000 ms gives h=1, m=(3725000-3600000)/60000=2, s=(125000-120000)/1000=5, so
        // "01:02:05". Hours are not wrapped at 24.
        long h = duration / 3600000L;
        long m = (duration - h * 1000L * 60L * 60L)
                / 60000L;
        long s = (duration - h * 1000L * 60L * 60L - m
                * 1000L * 60L)
                / 1000L;
        String hour = h >= 10 ? "" + h : "0" + h;
        String minute = m >= 10 ? "" + m : "0" + m;
        String second = s >= 10 ? "" + s : "0" + s;
        result = hour + ":" + minute + ":" + second;
        return result;
    }

    public static String formatRelativeTime(long timestamp) {
        String result = null;
        // Future timestamps clamp to zero and read as just now; s starts in minutes.
        long diff = System.currentTimeMillis() - timestamp;
        diff = diff > 0 ? diff : 0;
        long s = diff / 60000L;
        int index = 0;
        // unit step: minutes -> hours -> days -> months -> years
        int divisor = 60;
        loop: while (s >= 0) {
            switch (index) {
                case 0:
                    // Under three minutes gives the just-now label, 3 to 59 minutes gives minutes,
                    // and 60 or more falls through and is divided by the initial divisor 60 into
                    // hours.
                    if (s < 3) {
                        result = "刚刚";
                        break loop;
                    }
                    if (s >= 1 && s < 60) {
                        result = s + "分钟前";
                        break loop;
                    }
                    break;
                case 1:
                    if (s < 24) {
                        result = s + "小时前";
                        break loop;
                    }
                    divisor = 24;
                    break;
                case 2:
                    // Days: under 7 show as days, 7 to 27 as whole weeks (10 days gives 10/7 = 1
                    // week), 28 and 29 as one month, and 30 or more are divided by 30 into months.
                    if (s < 28) {
                        result = s < 7 ? s + "天前" : s / 7 == 0 ? "1周前" : s / 7 + "周前";
                        break loop;
                    }
                    if (s >= 28 && s < 30) {
                        result = "1月前";
                        break loop;
                    }
                    divisor = 30;
                    break;
                case 3:
                    // Months stay under 12; from 12 on they are divided by 12 into whole years,
                    // which case 4 always reports.
                    if (s < 12) {
                        result = s + "月前";
                        break loop;
                    }
                    divisor = 12;
                    break;
                case 4:
                    result = s + "年前";
                    break loop;
                default:
                    break;
            }
            s /= divisor;
            ++index;
        }
        return result;
    }

    /**
     * The year and the day of the year are compared, in the default time zone. A timestamp of
     * -1 counts as missing and gives false.
     */
    public static boolean isSameDay(long firstTimestamp, long secondTimestamp) {
        boolean result = false;
        if (-1 != firstTimestamp && -1 != secondTimestamp) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(firstTimestamp);
            int firstYear = calendar.get(Calendar.YEAR);
            int firstDay = calendar.get(Calendar.DAY_OF_YEAR);
            calendar.setTimeInMillis(secondTimestamp);
            int secondDay = calendar.get(Calendar.DAY_OF_YEAR);
            result = firstYear == calendar.get(Calendar.YEAR) && firstDay == secondDay;
        }
        return result;
    }

    public static long getTodayStart() {
        Calendar calendar = Calendar.getInstance();
        // Current month and date are handed on; getDayStartMillis supplies the current year and
        // midnight.
        return getDayStartMillis(calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
    }

    public static long getTomorrowStart() {
        return getTodayStart() + 86400000L;
    }

    public static long getWeekStart() {
        long result;
        Calendar calendar = Calendar.getInstance();
        // Steps back seven days, moves to that week's Monday with Monday as first day, and clears
        // the time, giving the previous week's Monday at midnight.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        result = calendar.getTimeInMillis();
        return result;
    }

    private static long getDayStartMillis(int month, int day) {
        long result;
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), month, day, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        result = calendar.getTimeInMillis();
        return result;
    }

    public static String getTodayDateString() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        return formatter.format(new Date());
    }

    public static long normalizeTimestamp(long timestamp) {
        int timestampLength = String.valueOf(timestamp).length();
        if (timestamp > 0) {
            if (10 == timestampLength) {
                // 10 digits is taken as seconds (1500000000 becomes 1500000000000), 16 digits as
                // microseconds; any other positive length, such as 13 millisecond digits, is
                // returned as is, and zero or negative becomes 0.
                timestamp *= 1000;
            } else if (16 == timestampLength) {
                timestamp /= 1000;
            }
        } else {
            timestamp = 0;
        }
        return timestamp;
    }
}
