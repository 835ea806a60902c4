/*
 * Null-safe emptiness checks for any CharSequence.
 */
package cn.com.solvovex.mhsc.utils;

/**
 * 字符串校验
 */
public class StringValidator {

    private StringValidator() {
    }

    /** null 或长度为 0 */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** null、空串或只含空白字符 */
    public static boolean isBlank(CharSequence s) {
        // trim() strips every character up to the space code, so " \t\n" counts as blank.
        return s == null || s.toString().trim().length() == 0;
    }
}
