/*
 * Rounds amounts to two decimals with HALF_UP using BigDecimal and prints them without exponent
 * notation.
 */
package cn.com.solvovex.mhsc.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额格式化：保留两位小数（四舍五入）。空值或无法解析的值原样返回（null 返回 ""）。
 */
public class MoneyUtils {

    private MoneyUtils() {
    }

    public static String formatMoney(String amount) {
        if (amount == null) {
            return "";
        }
        try {
            // Example: " 2.345 " is trimmed to 2.345 and becomes "2.35"; "abc" or "" throws
            // NumberFormatException and is returned as given.
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    public static String format(String amount) {
        return formatMoney(amount);
    }

    public static String format(double amount) {
        // BigDecimal.valueOf works from the double's shortest decimal string, so 2.675 becomes
        // "2.68" rather than following the binary value.
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
