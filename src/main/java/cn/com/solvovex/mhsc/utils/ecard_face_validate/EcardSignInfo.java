/*
 * Parsed from the server's card lookup JSON by IdCardSignCallback, whose follow-up request depends
 * on isSigned.
 */
package cn.com.solvovex.mhsc.utils.ecard_face_validate;

/**
 * 参保人电子社保卡签发信息：签发地区 aab301 和签发编号 signno（未签发时为空）
 */
public class EcardSignInfo {
    private String aab301;
    private String signno;

    public String getAab301() {
        return aab301;
    }

    public String getSignno() {
        return signno;
    }

    /**
     * 有签发编号即已签发电子社保卡
     */
    public boolean isSigned() {
        return signno != null && !signno.isEmpty();
    }
}
