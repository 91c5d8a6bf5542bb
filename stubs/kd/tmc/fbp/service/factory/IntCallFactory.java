/* Stand-in for the treasury base library (kd.tmc.fbp): picks the interest strategy for a repayment way. */
package kd.tmc.fbp.service.factory;

import kd.tmc.fbp.common.enums.RepaymentWayEnum;
import kd.tmc.fbp.service.inst.interest.IIntCallStragety;
import kd.tmc.fbp.service.inst.interest.SimpleIntCallStragety;

public class IntCallFactory {

    public static IIntCallStragety getInstance(RepaymentWayEnum repayWay) {
        if (repayWay != RepaymentWayEnum.zdyhk) {
            throw new UnsupportedOperationException("Repayment way not supported by the stand-in: " + repayWay);
        }
        return new SimpleIntCallStragety();
    }
}
