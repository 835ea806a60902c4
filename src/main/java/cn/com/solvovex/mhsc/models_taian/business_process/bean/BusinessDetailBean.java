package cn.com.solvovex.mhsc.models_taian.business_process.bean;

/**
 * 业务的一个信息项：类型 xxlx 为 string（文字）、option（选择）、date（日期）或 material（材料照片）；btbz 为 "1" 时必填；按顺序号 sxh 排序
 */
public class BusinessDetailBean implements Comparable<BusinessDetailBean> {
    /** 信息项编号 */
    private String xxbh;
    /** 信息项名称 */
    private String xxmc;
    /** 信息项类型 */
    private String xxlx;
    /** 必填标志 */
    private String btbz;
    /** 已填的值；材料为以 & 连接的 Base64 照片 */
    private String value;
    /** 顺序号 */
    private int sxh;
    /** 人员 id */
    private String piid;
    /** 业务材料 id */
    private String bmiid;

    public String getXxbh() {
        return xxbh;
    }

    public String getXxmc() {
        return xxmc;
    }

    public String getXxlx() {
        return xxlx;
    }

    public String getBtbz() {
        return btbz;
    }

    public String getValue() {
        return value;
    }

    public String getPiid() {
        return piid;
    }

    public String getBmiid() {
        return bmiid;
    }

    @Override
    public int compareTo(BusinessDetailBean o) {
        return Integer.compare(sxh, o.sxh);
    }
}
