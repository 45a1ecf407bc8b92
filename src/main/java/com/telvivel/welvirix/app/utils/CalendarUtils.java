package com.telvivel.welvirix.app.utils;

import java.util.Calendar;

/**
 * Day checks on calendars. Days are compared in each calendar's own time zone; no method changes
 * the calendars it is given.
 */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    /**
     * @return A copy of the calendar at 00:00:00.000 of its day.
     */
    public static Calendar getMidnight(Calendar calendar) {
        Calendar midnight = (Calendar) calendar.clone();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        return midnight;
    }

    /**
     * Same as {@link #getMidnight(Calendar)}: the day without its time.
     */
    public static Calendar truncateToDay(Calendar calendar) {
        return getMidnight(calendar);
    }

    public static boolean isWeekend(Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
    }

    public static boolean isSameDay(Calendar first, Calendar second) {
        if (first == null || second == null) {
            return false;
        }
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(Calendar calendar) {
        return isSameDay(calendar, Calendar.getInstance());
    }

    public static boolean isTomorrow(Calendar calendar) {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        return isSameDay(calendar, tomorrow);
    }

    public static boolean isYesterday(Calendar calendar) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return isSameDay(calendar, yesterday);
    }

    /**
     * @return Whether the calendar's time lies after now.
     */
    public static boolean isInFuture(Calendar calendar) {
        return calendar.getTimeInMillis() > System.currentTimeMillis();
    }
}
