/*
 * Masks a string by keeping start characters at the front and end characters at the back, with one
 * * for each character in between.
 */
package cn.com.solvovex.mhsc.utils;

/**
 * 敏感信息脱敏：保留开头和结尾的若干位，中间每位替换为 *。
 */
public class MaskUtil {

    private MaskUtil() {
    }

    /**
     * @param s     原文，null 时返回 ""
     * @param start 保留开头的位数
     * @param end   保留结尾的位数
     *              两者之和不小于长度时原样返回
     */
    public static String mask(String s, int start, int end) {
        if (s == null) {
            return "";
        }
        int len = s.length();
        // Example: mask("13812345678", 3, 4) gives "138****5678"; with start 6 and end 5 the sum
        // reaches the length 11, so the string comes back unchanged.
        if (start + end >= len) {
            return s;
        }
        StringBuilder sb = new StringBuilder(len);
        sb.append(s, 0, start);
        for (int i = start; i < len - end; i++) {
            sb.append('*');
        }
        sb.append(s, len - end, len);
        return sb.toString();
    }

    public static String maskText(String s, int start, int end) {
        return mask(s, start, end);
    }
}
