/* Stand-in for the treasury base library (kd.tmc.fbp): rounding rules for interest amounts. */
package kd.tmc.fbp.common.enums;

import java.math.RoundingMode;

public enum RoundRuleEnum {
    rounded(RoundingMode.HALF_UP);

    private final RoundingMode roundingMode;

    RoundRuleEnum(RoundingMode roundingMode) {
        this.roundingMode = roundingMode;
    }

    public RoundingMode getRoundingMode() {
        return roundingMode;
    }
}
