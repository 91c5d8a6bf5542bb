/* Stand-in for the treasury base library (kd.tmc.fbp): the number of days in a year for a day-count basis. */
package kd.tmc.fbp.common.helper;

import java.time.Instant;
import java.time.ZoneId;
import java.util.Date;

import kd.tmc.fbp.common.enums.BasisEnum;

public class TermHelper {

    /**
     * 360 or 365 for the fixed bases; for the actual basis, the length (365 or 366) of the start
     * date's year. The end date is not used. A null basis is an error.
     */
    public static int getBasis_YearDay(Date start, Date end, BasisEnum basis) {
        if (basis == null) {
            throw new IllegalArgumentException("No interest basis given");
        }
        switch (basis) {
            case year360:
                return 360;
            case year365:
                return 365;
            default:
                return Instant.ofEpochMilli(start.getTime()).atZone(ZoneId.systemDefault()).toLocalDate().lengthOfYear();
        }
    }
}
