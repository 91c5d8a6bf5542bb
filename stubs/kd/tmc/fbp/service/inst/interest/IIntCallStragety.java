/* Stand-in for the treasury base library (kd.tmc.fbp): an interest calculation strategy. */
package kd.tmc.fbp.service.inst.interest;

import kd.tmc.fbp.common.model.interest.IntBillInfo;
import kd.tmc.fbp.common.model.interest.IntCalRequest;

public interface IIntCallStragety {

    IntBillInfo callInt(IntCalRequest request);
}
