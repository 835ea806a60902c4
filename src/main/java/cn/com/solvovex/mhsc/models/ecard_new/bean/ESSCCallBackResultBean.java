/*
 * Read-only holder for the nine strings of an SDK callback, plus one check that decides whether
 * the result should be uploaded.
 */
package cn.com.solvovex.mhsc.models.ecard_new.bean;

/**
 * 电子社保卡 SDK 回调结果：业务类型、地区、签发日期、有效期、签发编号、等级、流水和持卡人
 */
public class ESSCCallBackResultBean {
    private String aab301;
    private String actionType;
    private String signDate;
    private String validDate;
    private String signNo;
    private String signLevel;
    private String signSeq;
    private String userID;
    private String userName;

    public String getAab301() {
        return aab301;
    }

    public String getActionType() {
        return actionType;
    }

    public String getSignDate() {
        return signDate;
    }

    public String getValidDate() {
        return validDate;
    }

    public String getSignNo() {
        return signNo;
    }

    public String getSignLevel() {
        return signLevel;
    }

    public String getSignSeq() {
        return signSeq;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * SDK 回传了签发编号，说明持卡状态有变化，需要把结果上传后台
     */
    public boolean needUpdateDatabase() {
        // A null or empty signNo gives false, and any non-empty value, even whitespace, gives
        // true.
        return signNo != null && !signNo.isEmpty();
    }
}
