/*
 * Fields are filled only from JSON. HomeMessageModule compares xxlb with "per" to decide whether a
 * click needs login.
 */
package cn.com.solvovex.mhsc.view.viewmodules.message;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 首页消息模块的一条消息：消息类别（per 个人 / 其他为公共）及其名称、最新一条消息的内容和更新时间。
 * 收到新消息时作为 EventBus 事件发出，首页据此刷新。
 */
public class HomeMessageBean extends JsonUtils {

    private String xxlb;
    private String xxlbmc;
    private String zxxx;
    private String zxxxgxsj;

    public String getXxlb() {
        return xxlb;
    }

    public String getXxlbmc() {
        return xxlbmc;
    }

    public String getZxxx() {
        return zxxx;
    }

    public String getZxxxgxsj() {
        return zxxxgxsj;
    }
}
