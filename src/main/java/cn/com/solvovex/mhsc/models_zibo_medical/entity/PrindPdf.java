package cn.com.solvovex.mhsc.models_zibo_medical.entity;

/**
 * 打印应答：printpdf 是 Base64 的 PDF 内容
 */
public class PrindPdf {
    private String printpdf;

    public String getPrintpdf() {
        return printpdf;
    }
}
