/* Stand-in for the treasury base library (kd.tmc.fbp): maps bank-enterprise state codes to BeBillStatusEnum. */
package kd.tmc.fbp.service.ebservice.utils;

import kd.tmc.fbp.common.enums.BeBillStatusEnum;

public class BeServiceHelper {

    /** The status whose value is code, or null if none. */
    public static BeBillStatusEnum transferState(String code) {
        for (BeBillStatusEnum status : BeBillStatusEnum.values()) {
            if (status.getValue().equals(code)) {
                return status;
            }
        }
        return null;
    }
}
