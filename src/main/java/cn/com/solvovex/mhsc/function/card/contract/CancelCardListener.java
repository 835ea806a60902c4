package cn.com.solvovex.mhsc.function.card.contract;

/**
 * 社保卡注销页面（填写页）把用户的注销操作交给宿主。三种方式由城市决定：
 * 选择注销原因后注销、直接注销、先做人脸比对再注销。
 */
public interface CancelCardListener {

    /**
     * 已经通过 CancelReasonCallback 提交了注销原因，开始注销
     *
     * @param piid   人员 id
     * @param bmiid  社保卡 id
     * @param cardNo 社保卡号
     */
    void onCancelWithReason(String piid, String bmiid, String cardNo);

    /**
     * 不需要原因，直接注销
     */
    void onCancelDirectly(String piid, String bmiid);

    /**
     * 先采集人脸照片比对，通过后注销
     *
     * @param cardBalance 社保卡余额
     */
    void onCancelWithFaceVerify(String piid, String bmiid, String cardNo, String cardBalance);
}
