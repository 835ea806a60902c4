/*
 * Two Base64 strings with getters only; nothing here chooses between them, so callers decide which
 * to read and handle null.
 */
package cn.com.solvovex.mhsc.models_rizhao.insuredCertificate.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 证明打印应答：PDF 文件的 Base64 文本（printstr，或 printpdfhtml）。
 */
public class PdfBean extends JsonUtils {

    private String printstr;
    private String printpdfhtml;

    public String getPrintstr() {
        return printstr;
    }

    public String getPrintpdfhtml() {
        return printpdfhtml;
    }
}
