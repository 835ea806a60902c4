/*
 * Read-only holder for one cached home-page value; nothing in this class ever assigns ybye.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.entity;

/**
 * 缓存的首页数据中本模块用到的部分：医保余额 ybye
 */
public class HomeInfo {
    private String ybye;

    public String getYbye() {
        return ybye;
    }
}
