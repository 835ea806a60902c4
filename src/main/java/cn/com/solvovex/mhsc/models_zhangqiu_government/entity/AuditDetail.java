package cn.com.solvovex.mhsc.models_zhangqiu_government.entity;

/**
 * 稽查单或告知书的预览：pdfdata 为 Base64 编码的 PDF。
 */
public class AuditDetail {
    private String pdfdata;

    public String getPdfdata() {
        return pdfdata;
    }
}
