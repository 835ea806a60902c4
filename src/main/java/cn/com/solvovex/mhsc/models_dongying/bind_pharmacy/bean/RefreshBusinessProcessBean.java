package cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.bean;

/**
 * 业务办理列表刷新事件，通过 EventBus 发出，收到后列表从第一页重新加载
 */
public class RefreshBusinessProcessBean {
}
