/*
 * BigDecimal.valueOf works from the shortest decimal string of each double, so add(0.1, 0.2) gives
 * 0.3 rather than 0.30000000000000004.
 */
package com.dorromex.sanchuang.util.utilcode;

import java.math.BigDecimal;

/** Exact decimal arithmetic on doubles (goes through their decimal strings). */
public final class DecimalUtils {

    private static final int DIV_SCALE = 10;

    private DecimalUtils() {
    }

    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double div(double v1, double v2) {
        // Quotients keep ten decimal places rounded half up, so div(1, 3) is 0.3333333333; a v2 of
        // 0 throws ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
