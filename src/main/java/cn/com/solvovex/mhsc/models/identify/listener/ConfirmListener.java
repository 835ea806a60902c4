package cn.com.solvovex.mhsc.models.identify.listener;

/**
 * 用户确认
 */

public interface ConfirmListener  {
    /**
     * 用户确认
     */
    void onConfirm();
}
