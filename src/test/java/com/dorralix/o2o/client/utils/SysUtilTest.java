/*
 * Checks that SysUtil.getRentPassDay counts the same days that RentData charges rent for. The
 * rental lengths sit around the half-hour mark past two full days, plus one rental shorter than a
 * day.
 */
package com.dorralix.o2o.client.utils;

import static org.junit.Assert.assertEquals;

import com.dorralix.o2o.client.AppTestBase;
import com.dorralix.o2o.client.zuche.entry.RentCar;
import com.dorralix.o2o.client.zuche.entry.RentData;

import org.junit.Test;

public class SysUtilTest extends AppTestBase {

    private static final long MINUTE = 60 * 1000L;
    private static final long DAY = 24 * 60 * MINUTE;

    /** The rental day count equals the number of days RentData charges rent for. */
    @Test
    public void rentPassDayCountsTheDaysRentDataCharges() {
        RentData data = RentData.getInstance();
        data.car = new RentCar();
        data.car.rent = 100;
        data.payType = RentData.OFFLINE_TYPE;
        data.bookTime = 1700000000000L;
        // Paired with days: 29 extra minutes add no day, 30 add one, 180 still add only one, and
        // 20 minutes in total give zero.
        long[] lengths = {2 * DAY, 2 * DAY + 29 * MINUTE, 2 * DAY + 30 * MINUTE, 2 * DAY + 180 * MINUTE, 20 * MINUTE};
        int[] days = {2, 2, 3, 3, 0};
        for (int i = 0; i < lengths.length; i++) {
            data.backTime = data.bookTime + lengths[i];
            // getRentFee prepares the charges that getMoney then hands out one by one.
            data.getRentFee();
            int charged = 0;
            // Counts how many calls to getMoney return a positive amount, which is taken as the
            // number of charged days.
            while (data.getMoney() > 0) {
                charged++;
            }
            assertEquals(days[i], charged);
            assertEquals(days[i], SysUtil.getRentPassDay(data.bookTime, data.backTime));
        }
        // Clears the car from the shared RentData instance so that later tests do not see it.
        data.car = null;
    }
}
