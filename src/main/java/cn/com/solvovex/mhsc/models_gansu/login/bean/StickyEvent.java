package cn.com.solvovex.mhsc.models_gansu.login.bean;

/**
 * EventBus message asking subscribers to refresh, e.g. "通知刷新" or "通知数量刷新".
 */
public class StickyEvent {
    public String msg;

    public StickyEvent(String msg) {
        this.msg = msg;
    }
}
