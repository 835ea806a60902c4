/*
 * Emptiness check for strings that also treats the literal text "null" as empty.
 */
package cn.com.solvovex.mhsc.utils.common;

/**
 * 文本工具
 */
public class TextUtil {

    private TextUtil() {
    }

    /** null、空串或字符串 "null" 都视为空 */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0 || "null".equals(s);
    }
}
