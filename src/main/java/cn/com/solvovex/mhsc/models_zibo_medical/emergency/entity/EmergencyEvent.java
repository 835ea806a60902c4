package cn.com.solvovex.mhsc.models_zibo_medical.emergency.entity;

/**
 * 急诊备案提交成功的事件：关闭填写页，并让列表页重新加载。
 */
public class EmergencyEvent {
}
