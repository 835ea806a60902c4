/*
 * Getter-only reply holder; gskbpiid stays null on replies that do not carry it, such as a report
 * save.
 */
package cn.com.solvovex.mhsc.models.injuryreport.bean;

/**
 * 工伤报告保存或提交成功后返回的报告 hrid；工伤认定提交后另返回材料上传用的流程实例 gskbpiid
 */
public class AddReportSuccessBean {
    private String hrid;
    private String gskbpiid;

    public String getHrid() {
        return hrid;
    }

    public String getGskbpiid() {
        return gskbpiid;
    }
}
