package cn.com.solvovex.mhsc.view.bean;

/**
 * 登录成功后通过 EventBus 发出的事件，通知就业（ujob）相关页面刷新登录状态。
 */
public class UjobEvent {
}
