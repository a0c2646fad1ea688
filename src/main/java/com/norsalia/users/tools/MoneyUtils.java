/*
 * Parses money strings into BigDecimal, falling back to zero, and formats them with a yuan sign
 * and no trailing zeros.
 */
package com.norsalia.users.tools;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 金额工具
 */
public class MoneyUtils {

    /** 字符串金额转 BigDecimal，空或不合法时为 0 */
    public static BigDecimal getBigDecimal(String value) {
        if (TextUtils.isEmpty(value)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** 带 ¥ 的金额，去掉末尾的 0，如 "10.50" -> "¥10.5" */
    public static String formatMoneyWithSymbol(String value) {
        // toPlainString keeps 100 as "100" rather than "1E+2" after stripTrailingZeros; "abc"
        // gives "¥0".
        return "¥" + getBigDecimal(value).stripTrailingZeros().toPlainString();
    }
}
