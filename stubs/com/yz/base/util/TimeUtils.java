// Stand-in for the maker's SDK (com.yz.base.util): calendar helpers.
package com.yz.base.util;

import java.util.Calendar;

public class TimeUtils {

    public static int getHourOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }
}
