/*
 * Read-only response; errorcode stays a String, so callers compare it with "0" themselves.
 */
package cn.com.solvovex.mhsc.models_zibo.social_security_card_replacement;

/**
 * 补卡业务说明应答：errorcode 为 "0" 时 tsxx 是说明文字。
 */
public class SocialBean {
    private String errorcode;
    private String tsxx;

    public String getErrorcode() {
        return errorcode;
    }

    public String getTsxx() {
        return tsxx;
    }
}
