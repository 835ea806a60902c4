/*
 * Outgoing body fixed at construction with no getters; the caller supplies both values.
 */
package cn.com.solvovex.mhsc.models.ecard_new.bean;

/**
 * 电子社保卡密码校验通过后回给长连接服务器的消息体：业务流水号和场景类型
 */
public class ECardCheckPasswdSendBody {
    private String busiSeq;
    private String sceneType;

    public ECardCheckPasswdSendBody(String busiSeq, String sceneType) {
        this.busiSeq = busiSeq;
        this.sceneType = sceneType;
    }
}
