/* Stand-in for the treasury base library (kd.tmc.fbp): day arithmetic and date formatting. */
package kd.tmc.fbp.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

public class DateUtils {

    /** The date n days after d, at 00:00 local time; null stays null. */
    public static Date getNextDay(Date d, int n) {
        if (d == null) {
            return null;
        }
        return toDate(toLocalDate(d).plusDays(n));
    }

    /** The date n days before d, at 00:00 local time; null stays null. */
    public static Date getLastDay(Date d, int n) {
        return getNextDay(d, -n);
    }

    /** Days from a to b on calendar dates, both ends counted: 1 June to 30 June gives 30. */
    public static int getDiffDays(Date a, Date b) {
        return (int) ChronoUnit.DAYS.between(toLocalDate(a), toLocalDate(b)) + 1;
    }

    public static String formatString(Date d, String pattern) {
        return new SimpleDateFormat(pattern).format(d);
    }

    public static Date stringToDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Cannot parse '" + text + "' with pattern " + pattern, e);
        }
    }

    private static LocalDate toLocalDate(Date d) {
        return Instant.ofEpochMilli(d.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static Date toDate(LocalDate day) {
        return Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }
}
