/*
 * Read-only result of the card lookup: three strings filled from the response and read only
 * through getters.
 */
package cn.com.solvovex.mhsc.models_yantai.writeoffcard.bean;

/**
 * 按身份证号和姓名查到的社保卡信息。
 */
public class WriteOffLoginBean {

    /** 社保卡号 */
    private String kh;
    /** 社会保障号码（身份证号） */
    private String shbzhm;
    /** 姓名 */
    private String xm;

    public String getKh() {
        return kh;
    }

    public String getShbzhm() {
        return shbzhm;
    }

    public String getXm() {
        return xm;
    }
}
