/*
 * Static helpers that convert both doubles through Double.toString into BigDecimal, compute
 * exactly, then return a double.
 */
package activity.farmlandmanager.manong.farmlandmanagement.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for money and amounts: 0.1 × 3 gives 0.3, not 0.30000000000000004.
 */
public class Arith {

    /**
     * Quotients are rounded half up to 10 decimal places.
     */
    private static final int DIV_SCALE = 10;

    public static double mul(double v1, double v2) {
        // Example: mul(0.1, 3) multiplies 0.1 by 3.0 exactly and returns 0.3.
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double div(double v1, double v2) {
        // A zero divisor uses plain double division, which gives Infinity, -Infinity or NaN
        // instead of BigDecimal's ArithmeticException.
        if (v2 == 0) {
            return v1 / v2;
        }
        return new BigDecimal(Double.toString(v1))
                .divide(new BigDecimal(Double.toString(v2)), DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
