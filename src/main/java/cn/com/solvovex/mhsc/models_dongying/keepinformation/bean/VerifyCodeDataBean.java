/*
 * Holds only the id of a sent code. It stays null until set or parsed.
 */
package cn.com.solvovex.mhsc.models_dongying.keepinformation.bean;

/**
 * 验证码记录：id 随验证码一起提交，服务端据此核对。
 */
public class VerifyCodeDataBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
