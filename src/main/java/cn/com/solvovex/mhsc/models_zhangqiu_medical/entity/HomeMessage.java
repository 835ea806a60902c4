/*
 * Read-only holder for one message string; nothing here sets tsxx, so it stays null until filled
 * from outside.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.entity;

/**
 * 首页消息 (queryMGState)：提示信息 tsxx，为空时不显示
 */
public class HomeMessage {
    private String tsxx;

    public String getTsxx() {
        return tsxx;
    }
}
