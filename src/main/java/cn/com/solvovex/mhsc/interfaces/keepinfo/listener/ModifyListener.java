/*
 * Defines the callbacks a modify page uses to report to its host. Each on...Changed method carries
 * one field's submitted new value as a String. The three no-argument methods only signal
 * navigation.
 */
package cn.com.solvovex.mhsc.interfaces.keepinfo.listener;

/**
 * 个人信息维护：修改页回调宿主页面。
 * <p>
 * onCancel 和 back 都退回信息页；onChangePhoneRequested 在原手机号验证通过后打开新手机号输入；
 * 其余方法在某一项提交成功后带回新值，宿主据此刷新显示。
 */
public interface ModifyListener {

    /** 点返回取消修改 */
    void onCancel();

    /** 提交成功后退出修改页 */
    void back();

    /** 原手机号验证通过，改填新手机号 */
    void onChangePhoneRequested();

    void onPhoneChanged(String newValue);

    void onAddressChanged(String newValue);

    void onPostCodeChanged(String newValue);

    void onResidenceChanged(String newValue);

    void onCorrespondenceAddressChanged(String newValue);
}
