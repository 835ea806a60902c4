/*
 * Mutable pair of busiSeq and sceneType, the same two fields that ECardCheckPasswdSendBody
 * carries; the setters allow it to be filled in code.
 */
package cn.com.solvovex.mhsc.models.ecard_new.bean;

/**
 * 电子社保卡 SDK 场景回调：业务流水号和场景类型
 */
public class ESSCCallBackSceneResultBean {
    private String busiSeq;
    private String sceneType;

    public String getBusiSeq() {
        return busiSeq;
    }

    public void setBusiSeq(String busiSeq) {
        this.busiSeq = busiSeq;
    }

    public String getSceneType() {
        return sceneType;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }
}
