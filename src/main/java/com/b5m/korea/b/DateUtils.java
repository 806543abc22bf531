/*
 * Static date helpers built on SimpleDateFormat with the default locale and time zone. Each call
 * creates its own formatter.
 */
package com.b5m.korea.b;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String formatNow(String format) {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    public static long daysBetween(String yyyy1, String yyyy0) {
        long day = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date sDate = simpleDateFormat.parse(yyyy1);
            Date eDate = simpleDateFormat.parse(yyyy0);
            // Counts whole days from yyyy0 to yyyy1, truncated toward zero. For example,
            // 2020-01-10 and 2020-01-03 give 7, and reversed arguments give -7. A parse failure
            // returns 0.
            day = (sDate.getTime() - eDate.getTime()) / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return day;
    }

    public static String formatTimestampDate(Object dateObj) {
        long timestamp = 0;
        // A String must be yyyy-MM-dd HH:mm:ss. If it does not parse, the timestamp stays 0 and
        // the date of timestamp 0 is returned. Any non-String is cast to Long.
        if (dateObj instanceof String) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                Date date = dateFormat.parse(String.valueOf(dateObj));
                timestamp = date.getTime();

            } catch (ParseException e) {
            }
        } else {
            timestamp = (Long) dateObj;
        }
        return formatDate(timestamp);
    }


    public static String formatDate(Object dateObj) {
        SimpleDateFormat afmt = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        if (dateObj instanceof Long) {
            date = new Date((Long) dateObj);
        } else if (dateObj instanceof String) {
            // Strings go through the legacy Date(String) parser, and any other type leaves date
            // null.
            date = new Date(String.valueOf(dateObj));
        }
        return afmt.format(date);
    }

}
