package com.dorralix.o2o.client.zuche.util;

import com.dorralix.o2o.client.zuche.entry.Day;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Month grids for the rental calendars.
 */
public class CalendarUtils {

    /**
     * The cells of c's month in a grid of weeks starting on Sunday: blank cells up to the first's
     * weekday, then one Day per date ("1", "2", ...) at its local midnight. passDay, the rental's
     * day count, does not change the grid.
     */
    public static List<Day> getDaysOfMonth(Calendar c, int passDay) {
        Calendar day = Calendar.getInstance();
        // clear() drops the current time of day, so each cell's millis is that date's local
        // midnight rather than the time of the call.
        day.clear();
        day.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);

        List<Day> days = new ArrayList<>();
        // SUNDAY is 1, so the number of blanks is the first's weekday minus one. Example: a month
        // whose first is a Wednesday (DAY_OF_WEEK 4) gets three blank cells.
        for (int i = Calendar.SUNDAY; i < day.get(Calendar.DAY_OF_WEEK); i++) {
            days.add(new Day("", 0));
        }
        int count = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= count; i++) {
            day.set(Calendar.DAY_OF_MONTH, i);
            days.add(new Day(String.valueOf(i), day.getTimeInMillis()));
        }
        return days;
    }
}
