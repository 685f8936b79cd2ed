/*
 * Checks that CalendarUtils.getDaysOfMonth lays March 2024 out as blank cells with empty names
 * followed by one cell per date, each timed at local midnight although the input calendar is at
 * 15:30.
 */
package com.dorralix.o2o.client.zuche.util;

import static org.junit.Assert.assertEquals;

import com.dorralix.o2o.client.AppTestBase;
import com.dorralix.o2o.client.zuche.entry.Day;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class CalendarUtilsTest extends AppTestBase {

    @Test
    public void monthStartsAfterBlankCellsAtLocalMidnights() {
        // 1 March 2024 is a Friday: five blank cells (Sunday to Thursday), then 31 dates.
        List<Day> days = CalendarUtils.getDaysOfMonth(new GregorianCalendar(2024, Calendar.MARCH, 20, 15, 30), 3);

        // 5 blanks + 31 dates = 36; index 5 is the 1st, index 35 the 31st.
        assertEquals(36, days.size());
        assertEquals("", days.get(4).getName());
        assertEquals("1", days.get(5).getName());
        assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 1).getTimeInMillis(), days.get(5).getTime());
        assertEquals("31", days.get(35).getName());
        assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 31).getTimeInMillis(), days.get(35).getTime());
    }
}
