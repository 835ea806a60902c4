/*
 * The caller learns only which method was called; neither one passes any data.
 */
package cn.com.solvovex.mhsc.event.identify.listener;

/**
 * 身份认证结果回调：认证成功或用户取消。
 */
public interface IdentifyResultListener {

    void onSuccess();

    void onCancel();
}
