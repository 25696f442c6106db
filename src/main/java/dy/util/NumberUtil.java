package dy.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money amounts as text.
 */
public class NumberUtil {

    /**
     * num rounded to two decimals with no trailing zeros: 80.0 gives "80", 8.5 "8.5", 9.872
     * "9.87".
     */
    public static String doubleTrans(double num) {
        BigDecimal value = new BigDecimal(Double.toString(num)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        if (value.signum() == 0) {
            return "0";
        }
        return value.toPlainString();
    }
}
