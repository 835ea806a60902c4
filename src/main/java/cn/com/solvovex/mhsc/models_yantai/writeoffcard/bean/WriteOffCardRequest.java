/*
 * Takes the six values of a card close-down request once, in the constructor, and turns them into
 * request parameters through toHashMap. With no setters, the values cannot change after
 * construction.
 */
package cn.com.solvovex.mhsc.models_yantai.writeoffcard.bean;

import java.util.HashMap;

/**
 * 社保卡注销申请 (ClosedCard) 的参数。
 */
public class WriteOffCardRequest {
    /** 社保卡号 */
    private String kh;
    /** 发送验证码时服务器返回的验证码编号 */
    private String yzmid;
    /** 用户输入的验证码 */
    private String yzm;
    private String sjhm;
    private String sfzhm;
    private String xm;

    public WriteOffCardRequest(String kh, String yzmid, String yzm, String sjhm, String sfzhm, String xm) {
        this.kh = kh;
        this.yzmid = yzmid;
        this.yzm = yzm;
        this.sjhm = sjhm;
        this.sfzhm = sfzhm;
        this.xm = xm;
    }

    /**
     * Each key equals its field name. A fresh map is built on each call, and a null value is still
     * put under its key, since HashMap permits null values.
     */
    public HashMap<String, String> toHashMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("kh", kh);
        map.put("yzmid", yzmid);
        map.put("yzm", yzm);
        map.put("sjhm", sjhm);
        map.put("sfzhm", sfzhm);
        map.put("xm", xm);
        return map;
    }
}
