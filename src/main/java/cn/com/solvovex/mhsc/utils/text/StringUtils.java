/*
 * Static string checks: empty, blank, mainland mobile number and e-mail. Masking helpers delegate
 * to MaskUtil. Every check treats null as a non-match or as empty.
 */
package cn.com.solvovex.mhsc.utils.text;

import java.util.regex.Pattern;

import cn.com.solvovex.mhsc.utils.MaskUtil;

/**
 * 字符串工具
 */
public class StringUtils {

    /** 中国大陆手机号：1 开头，第二位 3-9，共 11 位 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    private StringUtils() {
    }

    /** null 或长度为 0 */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** null、空串或只含空白字符 */
    public static boolean isBlank(CharSequence s) {
        // trim only removes characters up to U+0020, so a string of full-width spaces (U+3000) is
        // not blank.
        return s == null || s.toString().trim().length() == 0;
    }

    public static boolean isMobile(String s) {
        // "13812345678" matches; "12812345678" fails because of its second digit, and 10 digits
        // fail on length.
        return s != null && MOBILE.matcher(s).matches();
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }

    /** 保留前 start 位和后 end 位，其余以 * 代替 */
    public static String mask(String s, int start, int end) {
        return MaskUtil.mask(s, start, end);
    }

    /** 姓名只显示最后一个字 */
    public static String maskName(String name) {
        return MaskUtil.mask(name, 0, 1);
    }
}
