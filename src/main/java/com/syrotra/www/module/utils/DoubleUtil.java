/*
 * Decimal division helper built on BigDecimal instead of plain double arithmetic.
 */
package com.syrotra.www.module.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DoubleUtil {

    /**
     * a / b，保留 scale 位小数（四舍五入）
     */
    public static double div(double a, double b, int scale) {
        // valueOf goes through the double's shortest string form, so 0.1 stays 0.1. For example,
        // div(5, 8, 2) gives 0.625, which rounds half up to 0.63. A b of 0 throws
        // ArithmeticException.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
