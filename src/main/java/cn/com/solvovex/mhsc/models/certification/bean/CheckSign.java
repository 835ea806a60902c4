package cn.com.solvovex.mhsc.models.certification.bean;

/**
 * 社保卡签发核对结果：sfqf 为 1 时卡已签发，可以认证；为 0 时需要录入社保卡号
 */
public class CheckSign {
    private String sfqf;

    public String getSfqf() {
        return sfqf;
    }
}
