/*
 * Host-side callback for the card-loss steps. Implementers must provide three hooks, while
 * onLossReport has a default that ignores both images and calls lossWithParams(null, null).
 */
package cn.com.solvovex.mhsc.models.loss.listener;

/**
 * 社保卡挂失流程的回调：挂失界面的各步骤通过它把挂失参数交给宿主
 */
public interface LossReportListener {

    /**
     * 按姓名和身份证号挂失
     */
    void lossWithParams(String name, String idCard);

    /**
     * 按卡号挂失
     */
    void lossByCardNo(String cardNo);

    /**
     * 开始挂失（宿主决定是否需要先拍身份证照片）
     */
    void startLoss();

    /**
     * 身份证正反面已拍好（Base64），核验了本人后挂失；身份证照片只在本机核验，挂失按登录人办理
     */
    default void onLossReport(String frontImage, String backImage) {
        lossWithParams(null, null);
    }
}
